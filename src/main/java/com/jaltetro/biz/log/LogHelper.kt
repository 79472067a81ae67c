/*
 * Wraps Tencent Bugly crash reporting and Android logging behind a singleton and its companion
 * object. initBugly sets up CrashReport, and the later CrashReport calls rely on that setup having
 * run. logMessage sends a message to BuglyLog or Logcat, choosing by platform and level, with a
 * tag built from the calling class. log packs its fields into one JSON string and sends it to
 * BuglyLog under the fixed tag "JoJo". The instance methods pass user IDs, scene tags, user data,
 * caught throwables and test crashes straight to CrashReport.
 */
package com.jaltetro.biz.log

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class LogHelper private constructor() {

    companion object {

        /**
         * In logMessage only PLATFORM_BUYLY goes to BuglyLog; any other value, PLATFORM_JOJO
         * included, goes to android.util.Log.
         */
        const val PLATFORM_BUYLY = 1
        const val PLATFORM_JOJO = 2


        //Error
        const val LEVEL_ERROR = 1
        //Warn
        const val LEVEL_WARN = 2
        //Info
        const val LEVEL_INFO = 3
        //Debug
        const val LEVEL_DEBUG = 4
        // Verbose
        const val LEVEL_VERBOSE = 5

        /**
         * Passing LEVEL_OFF to logMessage still logs, through each branch's else: it becomes
         * BuglyLog.e on Bugly and Log.v on Logcat.
         */
        const val LEVEL_OFF = 0

        /**
         * The lazy delegate is synchronized, so the first getInstance call creates the one
         * instance even when threads race, and the private constructor stops other instances being
         * made.
         */
        private val mInstance: LogHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LogHelper()
        }

        fun getInstance() : LogHelper {
            return mInstance
        }

        /**
         * @param context
         * @param appId
         * @param channel  注意到这里统一指定为String类型，针对自己项目中的类型，自己转化
         * @param version
         * @param packageName
         * @param deviceId 默认采用设备唯一ID
         * @param isDebug 默认 false
         */
        fun initBugly(context: Context,
                      appId: String, channel: String ?= null,
                      version: String ?= null, packageName: String ?= null,
                      deviceId: String = JoJoDevicesUtils.getUniqueDeviceId(), isDebug: Boolean = false) {
            // 未指定渠道、版本和包名时不使用自定义策略
            val userStrategy: CrashReport.UserStrategy?
            if (channel == null && version == null && packageName == null) {
                userStrategy = null
            } else {
                // The strategy is built if any one of channel, version or packageName is given, so
                // the other two may still be set to null here. deviceId is only applied on this
                // path.
                userStrategy = CrashReport.UserStrategy(context.applicationContext)
                userStrategy.setAppChannel(channel)
                userStrategy.setAppVersion(version)
                userStrategy.setAppPackageName(packageName)
                userStrategy.setDeviceID(deviceId)
            }
            CrashReport.initCrashReport(context.applicationContext, appId, isDebug, userStrategy)
        }

        private fun getTag(moduleName: String?): String? {
            // use the name of the class logging the message as the tag
            val stackTrace = Throwable().stackTrace
            if (stackTrace.size < 3 && TextUtils.isEmpty(moduleName)) {
                // stack trace is missing one or more levels
                return null
            }
            val callingClass = stackTrace[3].className
            // Keeps the simple class name after the last dot, so "com.app.ui.HomeActivity" becomes
            // "HomeActivity".
            val tag = callingClass.substring(callingClass.lastIndexOf('.') + 1)

            // With a module name the tag becomes "Net  HomeActivity", with two spaces between the
            // parts; without one it is just the class name.
            val tagBuilder = StringBuilder().apply {
                moduleName?.let {
                    append(moduleName)
                    append("  ")
                }
                append(tag)
            }
            // Tag length limit was removed in API 24.
            return if (tagBuilder.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) tagBuilder.substring(0, 23) else tagBuilder.toString()
        }

        @Deprecated("使用方法log")
        @JvmStatic
        fun logMessage(message: String ? = null, moduleName: String ?= null, logLevel: Int = LEVEL_VERBOSE, platform: Int = PLATFORM_JOJO) {
            val tagStr = StringBuilder()
            getTag(moduleName)?.let { tagStr.append(it) }
            // The colon is appended even when getTag returns null, so the tag can be just ":".
            val tag = tagStr.append(":").toString()
            val msg = message ?: ""

            // Unknown levels fall back to error on Bugly but to verbose on Logcat.
            if(platform == PLATFORM_BUYLY) {
                when (logLevel) {
                    LEVEL_ERROR -> BuglyLog.e(tag, msg)
                    LEVEL_WARN -> BuglyLog.w(tag, msg)
                    LEVEL_INFO -> BuglyLog.i(tag, msg)
                    LEVEL_DEBUG -> BuglyLog.d(tag, msg)
                    LEVEL_VERBOSE -> BuglyLog.v(tag, msg)
                    else -> BuglyLog.e(tag, msg)
                }
            }else {
                when (logLevel) {
                    LEVEL_ERROR -> Log.e(tag, msg)
                    LEVEL_WARN -> Log.w(tag, msg)
                    LEVEL_INFO -> Log.i(tag, msg)
                    LEVEL_DEBUG -> Log.d(tag, msg)
                    LEVEL_VERBOSE -> Log.v(tag, msg)
                    else -> Log.v(tag, msg)
                }
            }
        }

        /**
         * 上传异常信息
         */
        @JvmStatic
        fun postException(category: Int, errorType: String, errorMsg: String, stack: String) {
            CrashReport.postException(category, errorType, errorMsg, stack, mapOf("" to ""))
        }


        @JvmStatic
        fun log(tag: String?, content: String?, level: String ?= "debug", type: String ?= "generalLog", time: Long = System.currentTimeMillis()) {
            // Null arguments are replaced by the same defaults the parameters declare, so Java
            // callers passing null get "JoJo", "", "debug" and "generalLog".
            val tTag = tag ?: "JoJo"
            val tContent = content ?: ""
            val tLevel = level ?: "debug"
            val tType = type ?: "generalLog"
            val logJson = JSONObject()
            logJson.put("tag", tTag)
            logJson.put("content", tContent)
            logJson.put("level", tLevel)
            logJson.put("type", tType)
            logJson.put("time", time)
            val jsonStr = logJson.toString()
            // The level is matched case-insensitively, so "WARN" and "warn" both go to BuglyLog.w,
            // and "fatal" is logged as error. Any other level, such as "verbose", logs nothing,
            // although the JSON has already been built.
            when (tLevel.lowercase(Locale.ROOT)) {
                "info" -> BuglyLog.i("JoJo", jsonStr)
                "debug" -> BuglyLog.d("JoJo", jsonStr)
                "warn" -> BuglyLog.w("JoJo", jsonStr)
                "error" -> BuglyLog.e("JoJo", jsonStr)
                "fatal" -> BuglyLog.e("JoJo", jsonStr)
            }
        }
    }

    /**
     * 设置用户ID
     * @param userId 用户ID
     */
    fun setUserIdentifier(userId: String) {
        CrashReport.setUserId(userId)
    }


    /**
     * 更新App版本号
     * @param appVersion App Version
     */
    fun updateAppVersion(context: Context, appVersion: String) {
        CrashReport.setAppVersion(context, appVersion)
    }


    /**
     * 上报错误
     * @param throwable Throw
     */
    fun reportError(throwable: Throwable) {
        // reportError and reportException make the same call, so the two differ only in name.
        CrashReport.postCatchedException(throwable)
    }

    /**
     * 上报异常
     * @param throwable Throw
     */
    fun reportException(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
    }

    /**
     * 设置上传搜集到的用户的为自定义tag，可以表示用户信息
     * @param context Context
     * @param tag tag id
     */
    fun setTag(context: Context, tag:Int) {
        CrashReport.setUserSceneTag(context, tag)
    }

    /**
     * 获取到当前SDK版本的设备id
     * @param context Context
     */
    fun sdkVersion(context: Context): String {
        // Returns the device ID held by CrashReport, which initBugly sets from deviceId when it
        // builds a strategy.
        return CrashReport.getDeviceID(context)
    }

    /**
     * 获取当前设置的用户自定义tag
     * @param context Context
     */
    fun currentTag(context: Context): Int {
        return CrashReport.getUserSceneTagId(context)
    }


    /**
     * 设置用户上传自定义信息
     * @param context Context
     * @param userKey Key
     * @param userValue Value
     */
    fun setUserValue(context: Context, userKey: String, userValue: String) {
        CrashReport.putUserData(context, userKey, userValue)
    }

    /**
     * 获取所有用户自定义信息的key
     * @param context Context
     */
    fun allUserValues(context: Context) {
        // The collection of keys returned by getAllUserDataKeys is discarded, so this method
        // returns nothing.
        CrashReport.getAllUserDataKeys(context)
    }

    /**
     * 测试Java Bugly Catch 崩溃
     */
    fun testBuglyJavaCrash() {
        CrashReport.testJavaCrash()
    }

    /**
     * 测试Native Bugly Catch 崩溃
     */
    fun testBuglyNativeCrash() {
        CrashReport.testNativeCrash()
    }

    /**
     * 测试ANR Bugly Catch 崩溃
     */
    fun testBuglyANRCrash() {
        CrashReport.testANRCrash()
    }
}
