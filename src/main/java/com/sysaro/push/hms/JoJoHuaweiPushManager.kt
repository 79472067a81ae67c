/*
 * Starts HMS push for the HUAWEI channel as a JoJoPushManager. init fetches the AAID
 * asynchronously, and getToken runs only if that succeeds. getToken reads the app id from manifest
 * meta-data, requests a token on a new thread and binds a non-empty token to JoJoPushCore.me. Any
 * exception in that thread, including a missing app id, falls back to initWithPlanB, while an AAID
 * failure is only logged.
 */
package com.sysaro.push.hms

import android.content.Context
import android.content.pm.PackageManager
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel

internal class JoJoHuaweiPushManager : JoJoPushManager {

    private val TAG = "JoJoPush_HMS"

    override fun init(context: Context) {
        getAAID(context)
    }

    override fun getChannelTag(): PushChannelEnum {
        return PushChannelEnum.HUAWEI
    }

    override fun turnOnPush(context: Context, callback: ActionCallback) {
        // Errors reach callback.onActionError in two ways: synchronously, when getInstance or
        // turnOnPush throws, and asynchronously, through the failure listener. Success is reported
        // only once the task completes.
        try {
            HmsMessaging.getInstance(context).turnOnPush()
                .addOnSuccessListener { callback.onActionSuccess() }
                .addOnFailureListener { callback.onActionError(it) }
        } catch (e: Exception) {
            callback.onActionError(e)
        }
    }

    override fun checkCurrentDeviceEnable(context: Context): Boolean {
        return true
    }

    private fun getAAID(context: Context) {
        HmsInstanceId.getInstance(context).aaid
            .addOnSuccessListener {
                val aaid = it.id
                JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,
                    "$TAG -> get aaid succeed, aaid = $aaid")
                // The token request is chained behind a successful AAID fetch, so if the AAID task
                // fails no token is requested and initWithPlanB is not called.
                getToken(context)
            }
            .addOnFailureListener {
                JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,
                    "$TAG -> get aaid error, ${it.message}")
            }
    }

    /**
     * Reads the app id from application meta-data under HUAWEI_APPID. A missing or empty value
     * becomes a RuntimeException, which getToken catches and turns into the plan-B fallback.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getHMSAppId(context: Context): String {
        val appInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData.getString(JoJoPushConstant.HUAWEI_APPID)
            ?.takeIf { it.isNotEmpty() } ?: run {
            throw RuntimeException(
                "please configure meta-data ${JoJoPushConstant.HUAWEI_APPID} in your AndroidManifest.xml"
            )
        }
    }

    private fun getToken(context: Context) {
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "$TAG -> getToken")
        // The token request runs on its own thread rather than the success listener's. Returning
        // from the thread lambda skips binding.
        Thread{
            try {
                // 获取 token
                val appId = getHMSAppId(context)
                val token =
                    HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,
                    "$TAG -> getToken succeed, token = $token")
                if (token.isNullOrEmpty()) return@Thread
                JoJoPushCore.me.bindPushToken(token)
            }
            catch (e: Exception) {
                JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG,
                    "$TAG -> getToken error, ${e.message}")
                JoJoPushCore.me.initWithPlanB()
            }
        }.start()
    }

}
