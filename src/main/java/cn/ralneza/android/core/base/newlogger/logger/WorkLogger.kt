/*
 * Serializes each LogBean to JSON, merges LogManager.extraData into it, then routes it by level.
 * Debug builds echo the raw content to logcat. INFO, WARN, ERROR and FATAL also go to the xlog
 * writer with a "content:" prefix. ERROR and FATAL are also passed to LoggerRunner.loggerSave.
 */
package cn.ralneza.android.core.base.newlogger.logger

import android.util.Log

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.entity.LogBean
import cn.ralneza.android.core.base.newlogger.runner.LoggerRunner
import cn.ralneza.android.core.base.util.ktx.single.SingletonThreeArgsHolder

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils

import com.google.gson.reflect.TypeToken

import okhttp3.OkHttpClient

class WorkLogger(okHttpClient: OkHttpClient, customBaseUrl: String? = null, spaceKey: String? = null) {

    /**
     * The companion passes the WorkLogger constructor to SingletonThreeArgsHolder.
     */
    companion object : SingletonThreeArgsHolder<WorkLogger, OkHttpClient, String?, String?>(::WorkLogger)

    /**
     * Internal and mutable, so module code can swap the runner that save() delegates to.
     */
    internal var loggerRunner: LoggerRunner = LoggerRunner(okHttpClient, customBaseUrl, spaceKey)

    /**
     * Round-trips the bean through JSON into a string map so extraData entries become top-level
     * keys; any failure returns null.
     */
    private fun getFinalLog(logBean: LogBean): String? {
        try {
            val logInfo = GsonUtils.toJson(logBean)
            if (logInfo == null) {
                return null
            }
            val logMap: HashMap<String, String> = try {
                GsonUtils.fromJson(logInfo, object : TypeToken<HashMap<String, String>>() {}.type)
            } catch (e: Exception) {
                null
            } ?: return null

            // extraData wins on key clashes: if the bean has level "ERROR" and extraData has level
            // "X", the output has "X".
            for ((key, value) in  LogManager.extraData) {
                logMap[key] = value
            }
            return GsonUtils.toJson(logMap)
        } catch (e: Exception) {
            null
        }.let {
            return it
        }
    }

    /**
     * Only prefixes the text, so {"a":"b"} becomes content:{"a":"b"}.
     */
    private fun getGzipLog(log: String): String {
        return "content:$log"
    }

    private fun save(log: String) {
        loggerRunner.loggerSave(log)
    }

    fun log(logBean:LogBean){
        val tag = logBean.tag
        val level = logBean.level
        val content = logBean.content
        // When merging fails, nothing is logged at all, not even the logcat echo.
        val finalLog = getFinalLog(logBean)?:return
        val gzipLog = getGzipLog(finalLog)

        // Levels must match exactly in upper case; any other value logs nothing.
        when(level) {
            "INFO" -> {
               if (AppUtils.isAppDebug()) Log.i(tag, content)
                com.tencent.mars.xlogjojo.Log.i(tag, gzipLog)
            }
            "DEBUG" -> {
               if (AppUtils.isAppDebug()) Log.d(tag, content)
            }
            "ERROR" -> {
               if (AppUtils.isAppDebug()) Log.e(tag, content)
                com.tencent.mars.xlogjojo.Log.e(tag, gzipLog)
               // Saving gets the merged JSON without the "content:" prefix.
               save(finalLog)
            }
            "FATAL" -> {
               if (AppUtils.isAppDebug()) Log.e(tag, content)
                com.tencent.mars.xlogjojo.Log.f(tag, gzipLog)
               save(finalLog)
            }
            "WARN" -> {
               if (AppUtils.isAppDebug()) Log.w(tag, content)
                com.tencent.mars.xlogjojo.Log.w(tag, gzipLog)
            }
        }
    }
}
