/*
 * Sets up MiPush for the XIAOMI channel as a JoJoPushManager. init registers with the app id and
 * app key taken from manifest meta-data, then routes the SDK's own logging into
 * JoJoPushCore.me.log. No token is obtained in this class.
 */
package com.sysaro.push.mi

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.channel.commonutils.logger.LoggerInterface

internal class MiPushManager : JoJoPushManager {

    private val TAG = "JoJoPush_MI"

    override fun init(context: Context) {
        // Order matters on failure: getAppId and getAppKey run before the try in initPush. A
        // missing meta-data value therefore throws out of init before the logger is installed,
        // whereas a registerPush exception falls back to initWithPlanB.
        initPush(context)
        initLogger(context)
    }

    override fun getChannelTag(): PushChannelEnum {
        return PushChannelEnum.XIAOMI
    }

    override fun turnOnPush(context: Context, callback: ActionCallback) {
        try {
            //如果已经打开，再次调用没有任何作用，可以不用判断Push是否已经打开。
            MiPushClient.enablePush(context)
            // Success is reported as soon as enablePush returns without throwing, since the call
            // yields no completion result.
            callback.onActionSuccess()
        } catch (e: Exception) {
            callback.onActionError(e)
        }
    }

    override fun checkCurrentDeviceEnable(context: Context): Boolean {
        return true
    }

    /**
     * Looked up afresh on each call, so getAppId and getAppKey each query the package manager
     * separately.
     */
    private fun getApplicationInfo(context: Context): ApplicationInfo {
        return context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )
    }

    /**
     * Both id readers reject null and empty strings alike, throwing a RuntimeException that names
     * the missing meta-data key.
     */
    private fun getAppId(context: Context): String {
        return getApplicationInfo(context).metaData.getString(JoJoPushConstant.XIAOMI_APPID)
            ?.takeIf { it.isNotEmpty() } ?: run {
            throw RuntimeException(
                "please configure meta-data ${JoJoPushConstant.XIAOMI_APPID} in your AndroidManifest.xml"
            )
        }
    }

    private fun getAppKey(context: Context): String {
        return getApplicationInfo(context)
            .metaData.getString(JoJoPushConstant.XIAOMI_APPKEY)
            ?.takeIf { it.isNotEmpty() } ?: run {
            throw RuntimeException(
                "please configure meta-data ${JoJoPushConstant.XIAOMI_APPKEY} in your AndroidManifest.xml"
            )
        }
    }

    private fun initLogger(context: Context) {
        Logger.setLogger(context, object : LoggerInterface {
            override fun setTag(tag: String?) {

            }

            override fun log(content: String?) {
                content?.let {
                    JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "$TAG -> sdkLog: $it")
                }
            }

            // Content and throwable are logged separately at ERROR, so either may be null. The
            // throwable contributes only its message, not a stack trace.
            override fun log(content: String?, throwable: Throwable?) {
                content?.let {
                    JoJoPushCore.me.log(LogLevel.ERROR, JoJoPushConstant.TAG, "$TAG -> sdkLog: $it")
                }
                throwable?.let {
                    JoJoPushCore.me.log(
                        LogLevel.ERROR,
                        JoJoPushConstant.TAG,
                        "$TAG -> sdkLogThrow: ${throwable.message}"
                    )
                }
            }

        })
    }

    private fun initPush(context: Context) {
        val appId = getAppId(context)
        val appKey = getAppKey(context)
        try {
            MiPushClient.registerPush(context, appId, appKey)
        } catch (e: Exception) {
            JoJoPushCore.me.initWithPlanB()
        }
    }

}
