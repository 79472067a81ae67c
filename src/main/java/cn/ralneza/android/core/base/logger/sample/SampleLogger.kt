/*
 * Base logger that sends each level call to every adapter returned by adapters(), passing one tag
 * to all of them. The tag is a one-shot value stored per thread by setTag. When no such value is
 * set, it is the class name of the first stack frame outside SampleLogger and LoggerAdapter. A
 * Throwable is logged at error level as a JSON string.
 */
package cn.ralneza.android.core.base.logger.sample

import android.os.Build
import android.util.Log
import cn.ralneza.android.core.base.logger.base.Logger
import cn.ralneza.android.core.base.logger.base.LoggerAdapter
import com.blankj.utilcode.util.GsonUtils
import java.io.IOException
import java.util.regex.Pattern

/**
 *  日志系统模板类
 */
abstract class SampleLogger : Logger {
    /**
     * Stack frames from these classes are skipped when deriving a tag, so the tag names the
     * calling class rather than the logging code.
     */
    private val fqcnIgnore: List<String> =
        listOf(
            SampleLogger::class.java.name,
            LoggerAdapter::class.java.name,
        )

    /**
     * The tag is kept per thread, so a tag set on one thread never labels a call made on another.
     */
    private val tagLocal = ThreadLocal<String>()

    override val tag: String
        get() {
            val tag =tagLocal.get()
            if (null != tag) {
                tagLocal.remove()
                return tag
            } else {
                return Throwable().stackTrace.first {
                    !fqcnIgnore.contains(it.className)
                }.let { createStackElementTag(it) }
            }
        }

    override fun setTag(tag: String): Logger{
        tagLocal.set(tag)
        return this
    }

    protected open fun createStackElementTag(element: StackTraceElement): String {
        // Example: com.app.MainActivity$1$2 becomes MainActivity$1$2, and then the pattern strips
        // the trailing $1$2, leaving MainActivity.
        var tag = element.className.substringAfterLast('.')
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        // Tags are only truncated below API 24.
        if (tag.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tag = tag.substring(0, MAX_TAG_LENGTH)
        }
        return tag
    }


    /**
     * The single-argument forms call the vararg form with one null, so adapters receive an args
     * array that holds a single null element.
     */
    override fun v(message: String) = v(message,null)


    override fun d(message: String) = d(message,null)


    override fun i(message: String) = i(message,null)


    override fun w(message: String) = w(message,null)


    override fun e(message: String) = e(message,null)


    override fun a(message: String) = a(message,null)


    // The args array is handed to each adapter as one single argument.
    override fun v(message: String, vararg args: Any?) {
        // The tag is read once, before the loop. Reading it per adapter would let the first
        // adapter consume a setTag value, and the remaining adapters would fall back to the
        // stack-derived tag.
        val logTag = tag
        adapters().forEach {
            it.log(Log.VERBOSE, logTag, message, args)
        }
    }

    override fun d(message: String, vararg args: Any?) {
        val logTag = tag
        adapters().forEach {
            it.log(Log.DEBUG, logTag, message, args)
        }
    }

    override fun e(t: Throwable) {
        e(getMessageFormThrowable(t))
    }

    override fun i(message: String, vararg args: Any?) {
        val logTag = tag
        adapters().forEach {
            it.log(Log.INFO, logTag, message, args)
        }
    }

    override fun w(message: String, vararg args: Any?) {
        val logTag = tag
        adapters().forEach {
            it.log(Log.WARN, logTag, message, args)
        }
    }

    override fun e(message: String, vararg args: Any?) {
        val logTag = tag
        adapters().forEach {
            it.log(Log.ERROR, logTag, message, args)
        }
    }

    override fun a(message: String, vararg args: Any?) {
        val logTag = tag
        adapters().forEach {
            it.log(Log.ASSERT, logTag, message, args)
        }
    }

    /**
     * The throwable is serialized with Gson; only an IOException is caught, and in that case a
     * short error text is returned instead.
     */
    protected open fun getMessageFormThrowable(t:Throwable):String{
        return try {
            GsonUtils.toJson(t)
        }catch (e:IOException){
            "Throwable to json err:${e.message}"
        }

    }

    companion object {
        private const val MAX_TAG_LENGTH = 23
        private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
    }
}
