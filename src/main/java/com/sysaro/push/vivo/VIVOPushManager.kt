/*
 * Connects the vivo push SDK to JoJoPushManager. init logs whether vivo push is supported. If it
 * is, init validates the manifest, initializes the client and turns push on, and once the turn-on
 * callback reports 0 it reads the registration id and binds it through JoJoPushCore. Unsupported
 * devices, and any exception thrown during that setup, fall back to JoJoPushCore.initWithPlanB.
 * The PushClient from getInstance is shared by init, turnOnPush and getToken.
 */
package com.sysaro.push.vivo

import android.content.Context
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel
import com.vivo.push.PushClient

class VIVOPushManager : JoJoPushManager {
    private val TAG = "JoJoPush_VIVO"

    /**
     * Always true, because support is checked later inside init.
     */
    override fun checkCurrentDeviceEnable(context: Context): Boolean {
        return true
    }

    override fun getChannelTag(): PushChannelEnum = PushChannelEnum.VIVO

    override fun init(context: Context) {
        val client = PushClient.getInstance(context)
        val isSupport = client.isSupport
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> isSupport = $isSupport",
        )
        if (isSupport) {
            // This calls the private two-argument overload below, not this method again.
            init(client, context)
        } else {
            // 不支持vivo推送
            JoJoPushCore.me.initWithPlanB()
        }
    }

    override fun turnOnPush(context: Context, callback: ActionCallback) {
        try {
            // Success is reported only when the SDK callback state is 0.
            PushClient.getInstance(context).turnOnPush {
                if (it == 0) {
                    callback.onActionSuccess()
                } else {
                    callback.onActionError(Exception("turnOnPush state = $it"))
                }
            }
        } catch (exception: Exception) {
            callback.onActionError(exception)
        }
    }

    private fun init(client: PushClient, context: Context) {
        try {
            // checkManifest and initialize may throw, and the catch then switches to the fallback
            // channel.
            client.checkManifest()
            client.initialize()

            // 开启push服务
            client.turnOnPush {
                // 0：注册成功
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> turnOnPush state = $it",
                )
                // Non-zero states are only logged, so no token is bound and no fallback is
                // started.
                if (it == 0) {
                    getToken(context)
                }
            }
        } catch (e: Exception) {
            JoJoPushCore.me.initWithPlanB()
        }
    }

    private fun getToken(context: Context) {
        val client = PushClient.getInstance(context)
        // regId is read straight after a successful turn-on and is passed to bindPushToken as it
        // is, without a null check here.
        val token = client.regId
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onNewToken: $token",
        )
        JoJoPushCore.me.bindPushToken(token)
    }
}
