/*
 * Handles MiPush SDK callbacks as a PushMessageReceiver and turns them into activity launches or
 * token binds. When a notification arrives or is clicked, its DATA_KEY extra goes into an intent
 * for this package with the SCHEME uri. SHOULD_SHOW_NOTIFICATION is true on arrival and false on
 * click. A successful register command result carries the token in its first argument, which is
 * passed to bindPushToken.
 */
package com.sysaro.push.mi

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.util.Log
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.data.JoJoPushDataSender
import com.sysaro.push.core.internal.log.LogLevel
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class JoJoMiPushReceiver : PushMessageReceiver(),
    JoJoPushDataSender {

    private val TAG = "JoJoPush_MI"

    /**
     * Targets an activity in the app's own package that handles the SCHEME uri.
     * FLAG_ACTIVITY_NEW_TASK is set because the launch starts from a receiver context rather than
     * an activity. Nothing happens when context is null.
     */
    override fun sendData(context: Context?, msg: String) {
        context?.let {
            Intent().apply {
                setPackage(it.packageName)
                data = Uri.parse(JoJoPushConstant.SCHEME)
                putExtra(JoJoPushConstant.SHOULD_SHOW_NOTIFICATION, false)
                putExtra(JoJoPushConstant.DATA_KEY, msg)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.let { intent ->
                it.startActivity(intent)
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        Log.e(TAG, "onNotificationMessageArrived: ")
        // Arrival forwards the payload with SHOULD_SHOW_NOTIFICATION set to true. A message with
        // no DATA_KEY value is ignored.
        message?.let { it.extra.get(JoJoPushConstant.DATA_KEY) }?.let {
            sendDataCustom(context, it, true)
        }
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,
            "$TAG -> onNotificationMessageClicked: pid = ${Process.myPid()}")
        // The click path checks containsKey before reading, so a null extra map or a missing key
        // launches nothing.
        message?.extra?.takeIf {
            it.containsKey(JoJoPushConstant.DATA_KEY)
        }?.get(JoJoPushConstant.DATA_KEY)?.let {
            sendData(context, it)
        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        message?.let {
            Log.e(TAG, "onReceiveRegisterResult: ${message.command}")
        }
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        Log.e(TAG, "onReceivePassThroughMessage: ")
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,
            "$TAG -> onCommandResult: pid = ${Process.myPid()}")
        message?: return
        val command = message.command
        val arguments = message.commandArguments
        // Arguments are read by position behind size checks, so a null or short list yields null
        // rather than an index error. For example, an empty list gives cmdArg1 = null and cmdArg2
        // = null.
        val cmdArg1 = (if (arguments != null && arguments.size > 0) arguments[0] else null)
        val cmdArg2 = (if (arguments != null && arguments.size > 1) arguments[1] else null)
        if ("register" == command) {
            // Only a register command with result code 0 and a non-empty first argument counts as
            // a new token. Any other command or code is only logged above.
            if (message.resultCode == 0L && !cmdArg1.isNullOrEmpty()) {
                onNewToken(cmdArg1)
            }
        }
    }

    private fun onNewToken(token: String) {
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,
            "$TAG -> onNewToken: token = $token")
        JoJoPushCore.me.bindPushToken(token)
    }

    private fun sendDataCustom(context: Context?, msg: String, shouldShowNotification: Boolean) {
        context?.let {
            Intent().apply {
                setPackage(it.packageName)
                data = Uri.parse(JoJoPushConstant.SCHEME)
                putExtra(JoJoPushConstant.SHOULD_SHOW_NOTIFICATION, shouldShowNotification)
                putExtra(JoJoPushConstant.DATA_KEY, msg)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.let { intent ->
                it.startActivity(intent)
            }
        }
    }
}
