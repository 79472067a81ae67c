/*
 * Routes a message to the android.util.Log call matching its priority, through one shared instance
 * created lazily on first access.
 */
package cn.ralneza.tools.garveto.log

import android.util.Log

internal class LogProxyImpl {
    fun logByLevel(
        priority: Int, tag: String,
        message: String
    ) {
        // Any priority outside these five, such as Log.ASSERT, falls back to debug output.
        when (priority) {
            Log.DEBUG -> Log.d(tag, message)
            Log.ERROR -> Log.e(tag, message)
            Log.INFO -> Log.i(tag, message)
            Log.VERBOSE -> Log.v(tag, message)
            Log.WARN -> Log.w(tag, message)
            else -> Log.d(tag, message)
        }
    }

    companion object {
        val instance: LogProxyImpl by lazy {
            return@lazy (LogProxyImpl())
        }
    }
}
