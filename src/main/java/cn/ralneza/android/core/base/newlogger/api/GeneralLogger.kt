/*
 * Sends leveled log messages to a remote WorkLogger, tagging each one either with a tag set just
 * beforehand or with the caller's simple class name. Each level method passes its message and a
 * fixed priority string to log, which builds an entry through LogBeanFactory. If workLogger is
 * still null, the entry is dropped. A tag from setTag lives in a per-thread slot and is used once:
 * the next getTag on that thread reads and clears it.
 */
package cn.ralneza.android.core.base.newlogger.api

import android.os.Build
import cn.ralneza.android.core.base.newlogger.entity.LogBeanFactory
import cn.ralneza.android.core.base.newlogger.logger.ILogger
import cn.ralneza.android.core.base.newlogger.logger.WorkLogger
import java.util.regex.Pattern
import okhttp3.OkHttpClient

object GeneralLogger : ILogger {
    private const val MAX_TAG_LENGTH = 23

    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
    private val tagLocal = ThreadLocal<String>()

    /** A list of class names to be ignored when examining the stack trace. */
    private val fqcnIgnore = listOf(
        GeneralLogger::class.java.name
    )

    /**
     * Stays null until initWorkLogger runs, and until then every log call does nothing.
     */
    var workLogger: WorkLogger? = null

    fun initWorkLogger(okHttpClient: OkHttpClient,
        customBaseUrl: String? = null,
        spaceKey: String? = null) {
        workLogger = WorkLogger.getInstance(okHttpClient, customBaseUrl, spaceKey)
    }

    override fun d(message: String) {
        log(message, "DEBUG")
    }

    override fun e(message: String) {
        log(message, "ERROR")
    }

    override fun f(message: String) {
        log(message, "FATAL")
    }

    override fun i(message: String) {
        log(message, "INFO")
    }

    override fun w(message: String) {
        log(message, "WARN")
    }

    override fun setTag(tag: String): GeneralLogger {
        tagLocal.set(tag)
        return this
    }

    /**
     * Reading the tag also removes it, so a setTag applies only to the next message logged on the
     * same thread.
     */
    override fun getTag(): String {
        val tag = tagLocal.get()
        if (tag != null) {
            tagLocal.remove()
            return tag
        }
        // The frames from getTag and log belong to GeneralLogger and are skipped, so the first
        // remaining frame is the caller's. If every frame is skipped, first throws
        // NoSuchElementException.
        return Throwable().stackTrace.first { it.className !in fqcnIgnore }.createStackElementTag()
    }

    private fun log(message: String, priority: String) {
        workLogger?.log(
            LogBeanFactory.createGeneralLog(
            getTag(),
            message,
            priority
        ))
    }

    /**
     * For example, a class name ending in Foo$1$2 becomes Foo. Below API 24, a 30-character name
     * is cut to its first 23 characters.
     */
    private fun StackTraceElement.createStackElementTag(): String {
        var tag = this.className.substringAfterLast('.')
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        // Tag length is limited only below API 24.
        return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= 24) {
            tag
        } else tag.substring(0, MAX_TAG_LENGTH)
    }

}
