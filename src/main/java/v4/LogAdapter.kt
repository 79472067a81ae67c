package v4

import android.util.Log
import cn.ralneza.android.core.base.newlogger.api.GeneralLogger
import logging.Logger2

/**
 * Output of Logger2 set at start-up (`Logger2.init(LogAdapter())`): lines go to the app's own
 * logger (GeneralLogger, xlog file and upload) once its work logger is set up by
 * LogManager.initXLog; until then they go to logcat like Logger2.DefaultLogger.
 */
class LogAdapter : Logger2.DefaultLogger() {
    override val level: Int = Log.DEBUG

    override fun print(priority: Int, tag: String, message: String, throwable: Throwable?) {
        if (GeneralLogger.workLogger == null) {
            super.print(priority, tag, message, throwable)
            return
        }
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        val logger = GeneralLogger.setTag(tag)
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> logger.d(text)
            Log.INFO -> logger.i(text)
            Log.WARN -> logger.w(text)
            Log.ERROR -> logger.e(text)
            else -> logger.f(text)
        }
    }
}
