/*
 * Adapts the Honor push SDK to the JoJoPushCore channel interface: it reports the HONOR channel,
 * checks device support, and on init starts the SDK and fetches a push token that is handed to the
 * core. Enabling push turns on the Honor notification centre and reports the outcome through the
 * given callback. Results arrive asynchronously through SDK callbacks and are logged through the
 * core's logger.
 */
package push.honor

import android.content.Context
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel

class HonorPushManager : JoJoPushManager {

    private val tag = "LumoPush_HONOR"

    override fun getChannelTag(): PushChannelEnum {
        return PushChannelEnum.HONOR
    }

    /**
     * Delegates to the SDK, which decides whether this device can use Honor push.
     */
    override fun checkCurrentDeviceEnable(context: Context): Boolean {
        return HonorPushClient.getInstance().checkSupportHonorPush(context)
    }

    override fun init(context: Context) {
        JoJoPushCore.me.log(LogLevel.INFO, tag, "init")
        HonorPushClient.getInstance().init(context, true)
        // The token is requested on every init, and the result is delivered later on the callback.
        handlePushToken()
    }

    private fun handlePushToken() {
        JoJoPushCore.me.log(LogLevel.INFO, tag, "handlePushToken")
        HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
            override fun onSuccess(pushToken: String?) {
                JoJoPushCore.me.log(
                    LogLevel.INFO,
                    tag,
                    "handlePushToken success, pushToken = $pushToken"
                )
                // A null token is only logged; bindPushToken is called just with a non-null value.
                if (pushToken != null) {
                    JoJoPushCore.me.bindPushToken(pushToken)
                }
            }

            // Failure is only logged; no retry happens here and the core is given no token.
            override fun onFailure(errorCode: Int, errorDesc: String?) {
                JoJoPushCore.me.log(
                    LogLevel.INFO,
                    tag,
                    "handlePushToken failure, errorCode = $errorCode, errorDesc = $errorDesc"
                )
            }
        })
    }

    /**
     * Turns on the notification centre display, logs the success or failure result and reports it
     * to the callback.
     */
    override fun turnOnPush(context: Context, callback: ActionCallback) {
        JoJoPushCore.me.log(LogLevel.INFO, tag, "turnOnNotificationCenter")
        HonorPushClient.getInstance().turnOnNotificationCenter(object :
            HonorPushCallback<Void> {
            override fun onSuccess(result: Void?) {
                JoJoPushCore.me
                    .log(LogLevel.INFO, tag, "turnOnNotificationCenter success")
                callback.onActionSuccess()
            }

            override fun onFailure(errorCode: Int, errorDesc: String?) {
                JoJoPushCore.me.log(
                    LogLevel.INFO,
                    tag,
                    "turnOnNotificationCenter failure, errorCode = $errorCode, errorDesc = $errorDesc"
                )
                // The SDK's error code and description are wrapped in an Exception so the caller
                // can see why it failed.
                callback.onActionError(Exception("turnOnNotificationCenter errorCode = $errorCode, errorDesc = $errorDesc"))
            }
        })
    }

}
