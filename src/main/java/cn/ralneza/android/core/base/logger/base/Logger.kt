/*
 * Logging contract with a tag and a list of output adapters. Each level (d, e, i, v, w, a) takes a
 * plain message or a format string with arguments, and e also accepts a Throwable.
 */
package cn.ralneza.android.core.base.logger.base

interface Logger {
    fun setTag(tag: String): Logger


    val tag: String

    fun adapters(): List<LoggerAdapter>

    fun d(message: String)

    fun d(message: String, vararg args: Any?)

    fun e(message: String)

    fun e(message: String, vararg args: Any?)

    fun e(t: Throwable)

    fun i(message: String)

    fun i(message: String, vararg args: Any?)

    fun v(message: String)

    fun v(message: String, vararg args: Any?)

    fun w(message: String)

    fun w(message: String, vararg args: Any?)

    fun a(message: String)

    fun a(message: String, vararg args: Any?)
}
