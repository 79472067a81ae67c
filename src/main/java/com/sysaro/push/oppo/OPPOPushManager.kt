/*
 * Connects the OPPO (Heytap) push SDK to the shared JoJoPushManager interface, so the push core
 * can start it and receive its registration id. init first checks SDK support, then either
 * registers with a key and secret read from manifest meta-data or hands control to JoJoPushCore's
 * fallback. Registration is asynchronous: the anonymous ICallBackResultService receives the
 * result. Only a zero code with a non-null id forwards the id to bindPushToken, while the other
 * callbacks only log. turnOnPush asks for notification permission and reports success as soon as
 * that request returns without throwing.
 */
package com.sysaro.push.oppo

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel

class OPPOPushManager : JoJoPushManager {
    private val TAG = "JoJoPush_OPPO"

    /**
     * Every device is reported as eligible, and real support is checked later in init through
     * isSupportPush.
     */
    override fun checkCurrentDeviceEnable(context: Context): Boolean {
        return true
    }

    override fun getChannelTag(): PushChannelEnum = PushChannelEnum.OPPO

    override fun init(context: Context) {
        // When the SDK reports no support, registration is skipped entirely and the core's
        // fallback path takes over.
        if (HeytapPushManager.isSupportPush(context)) {
            initOppoPush(context)
        } else {
            // 不支持OPPO推送
            JoJoPushCore.me.initWithPlanB()
        }
    }

    override fun turnOnPush(context: Context, callback: ActionCallback) {
        try {
            // Success here only means the request was made without an exception, not that the user
            // granted the permission.
            HeytapPushManager.requestNotificationPermission()
            callback.onActionSuccess()
        } catch (exception: Exception) {
            callback.onActionError(exception)
        }
    }

    private fun initOppoPush(context: Context) {
        // SDK调试开关，false为关闭调试
        HeytapPushManager.init(context, true)
        // Both lookups throw a RuntimeException when the meta-data value is missing or empty,
        // which escapes init after the SDK init call but before register.
        val appKey = getStringFromManifest(context, JoJoPushConstant.OPPO_APP_KEY)
        val appSecret = getStringFromManifest(context, JoJoPushConstant.OPPO_APP_SECRET)

        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "$TAG -> appKey = $appKey")
        // The secret is masked in the log output, unlike the key.
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "$TAG -> appSecret = ***")

        HeytapPushManager.register(context, appKey, appSecret, object : ICallBackResultService {
            override fun onRegister(code: Int, registrationId: String?) {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> onRegister: code = $code, registerId = $registrationId",
                )

                // A non-zero code or a null id leaves the token unbound, and nothing here retries
                // the registration.
                if (code == 0 && registrationId != null) {
                    HeytapPushManager.getPushStatus()
                    JoJoPushCore.me.bindPushToken(registrationId)
                }
            }

            // Unregister, status, push-time and error callbacks only log and do not change any
            // push state.
            override fun onUnRegister(code: Int) {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> onUnRegister: "
                )
            }

            override fun onGetPushStatus(code: Int, status: Int) {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> onGetPushStatus: $code",
                )
            }

            override fun onGetNotificationStatus(code: Int, status: Int) {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> onGetNotificationStatus: $code",
                )
            }

            override fun onSetPushTime(code: Int, result: String?) {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> onSetPushTime: ",
                )
            }

            override fun onError(code: Int, message: String?) {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> onError: ",
                )
            }
        })
    }

    /**
     * getString returns null for a missing key or a non-string value, and the empty check turns
     * both cases into the exception below.
     */
    private fun getStringFromManifest(context: Context, key: String): String {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA,
        )
        val value = appInfo.metaData.getString(key)
        if (value.isNullOrEmpty()) {
            // The message names the missing key so the manifest entry can be added.
            throw RuntimeException("please configure meta-data $key in your AndroidManifest.xml")
        }
        return value
    }

}
