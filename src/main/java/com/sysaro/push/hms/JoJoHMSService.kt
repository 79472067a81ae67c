/*
 * Receives callbacks from the HMS push SDK as an HmsMessageService and relays them into
 * JoJoPushCore.me. A new token is logged along with the current process id, then bound through
 * bindPushToken. Received messages are only logged.
 */
package com.sysaro.push.hms

import android.content.Context
import android.os.Process
import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.data.JoJoPushDataSender
import com.sysaro.push.core.internal.log.LogLevel

internal class JoJoHMSService : HmsMessageService(), JoJoPushDataSender {
    private val TAG = "JoJoPush_HMS"

    override fun onMessageSent(msgId: String?) {
    }

    override fun onSendError(msgId: String?, exception: Exception?) {
    }

    override fun sendData(context: Context?, msg: String) {
        // 待实现
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        Log.e(TAG, "JoJoHMSService onMessageReceived: ${message.toString()}")
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "$TAG -> onMessageReceived is called")
    }

    override fun onNewToken(token: String?) {
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,"$TAG -> onNewToken: pid = ${Process.myPid()}")
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,"$TAG -> onNewToken, token = $token")
        // A null or empty token is dropped after logging, so bindPushToken only ever receives a
        // non-empty string.
        if (token.isNullOrEmpty()) return
        JoJoPushCore.me.bindPushToken(token)
    }

    override fun onTokenError(e: Exception) {
        super.onTokenError(e)
    }
}
