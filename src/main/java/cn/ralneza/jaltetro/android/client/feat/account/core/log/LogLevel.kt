/*
 * Three severities ordered by value (0, 1, 2), which AccountLogger compares against the
 * interceptor threshold. The companion functions return the same singletons.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.log

sealed class LogLevel(val value: Int = 0) {
    object Debug : LogLevel(0)
    object Info : LogLevel(1)
    object Error : LogLevel(2)

    companion object {
        fun debug(): Debug = Debug

        fun error(): Error = Error

        fun info(): Info = Info
    }
}
