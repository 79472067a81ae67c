/*
 * Output target for log lines: log formats the message with its arguments and passes the result to
 * realLog, which each adapter implements.
 */
package cn.ralneza.android.core.base.logger.base

interface LoggerAdapter {

    fun formatMessage(message: String, vararg args: Any?): String =
        try {
            String.format(message, *args)
        } catch (e: Throwable) {
            message
        }

    fun log(priority: Int, tag: String?, message: String, vararg args: Any?) {
        realLog(priority, tag, formatMessage(message, *args))
    }

    fun realLog(priority: Int, tag: String?, message: String)
}
