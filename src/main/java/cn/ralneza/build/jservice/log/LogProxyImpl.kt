/*
 * Forwards a message to android.util.Log at the level named by a Log priority constant, through
 * one lazily created shared instance.
 */
package cn.ralneza.build.jservice.log

import android.util.Log

class LogProxyImpl {

    companion object {
        /**
         * 返回单例对象
         **/
        val instance: LogProxyImpl by lazy {
            LogProxyImpl()
        }
    }

    public fun log(level: Int, tag: String, msg: String) {
        when (level) {
            Log.VERBOSE -> Log.v(tag, msg)
            Log.DEBUG -> Log.d(tag, msg)
            Log.INFO -> Log.i(tag, msg)
            Log.WARN -> Log.w(tag, msg)
            Log.ERROR -> Log.e(tag, msg)
            else -> Log.d(tag, msg)
        }
    }
}
