/*
 * Re-routes adapter log calls into GeneralLogger: tag and message are packed into one string, and
 * each Android priority maps to the matching GeneralLogger level.
 */
package cn.ralneza.android.core.base.logger.log.network

import android.util.Log

import cn.ralneza.android.core.base.logger.base.LoggerAdapter
import cn.ralneza.android.core.base.logger.logger.GeneralLogger

internal class NetWorkLogAdapter : LoggerAdapter {

    override fun realLog(priority: Int, tag: String?, message: String) {

        // A null tag prints as "null"; for example, tag null with message "x" gives
        // "tag:null&message:x".
        val realMessage = "tag:$tag&message:$message"

        // VERBOSE and ASSERT throw, and a priority outside the six Log constants logs nothing.
        when (priority) {
            Log.VERBOSE -> throw Exception("current time not support log priority v")
            Log.DEBUG -> GeneralLogger.d(realMessage)
            Log.INFO -> GeneralLogger.i(realMessage)
            Log.WARN -> GeneralLogger.w(realMessage)
            Log.ERROR -> GeneralLogger.e(realMessage)
            Log.ASSERT -> throw Exception("current time not support log priority a")
        }
    }

}
