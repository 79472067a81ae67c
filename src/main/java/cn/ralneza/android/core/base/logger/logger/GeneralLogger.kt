/*
 * Static entry points wrap a text in a general log bean from LogBeanFactory and hand it to
 * LinkLogger.me() at level d, i, w, e or f. The two-argument e also sends the throwable to
 * CrashReport.
 */
package cn.ralneza.android.core.base.logger.logger

import cn.ralneza.android.core.base.logger.LinkLogger
import cn.ralneza.android.core.base.logger.entity.LogBeanFactory

import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.exceptions.CompositeException

import kotlin.jvm.JvmStatic

import retrofit2.HttpException

object GeneralLogger {

  @JvmStatic
  fun d(page: String) {

    LinkLogger.me().d(LogBeanFactory.createGeneralLog(page))
  }

  @JvmStatic
  fun i(page: String) {

    LinkLogger.me().i(LogBeanFactory.createGeneralLog(page))
  }

  @JvmStatic
  fun w(page: String) {

    LinkLogger.me().w(LogBeanFactory.createGeneralLog(page))
  }

  @JvmStatic
  fun e(page: String) {

    LinkLogger.me().e(LogBeanFactory.createGeneralLog(page))
  }

  @JvmStatic
  fun f(page: String) {
    LinkLogger.me().f(LogBeanFactory.createGeneralLog(page))
  }

  @JvmStatic
  fun e(page: String, exception: Throwable?) {
    // A CompositeException is unpacked, so each inner exception gets its own error line and its
    // own crash report; HttpException lines also carry the response text.
    if (exception is CompositeException) {
      exception.exceptions
          .forEach {
            if (it is HttpException) {
              e("$page ${it.javaClass.name} ${it.message} ${it.response()?.toString()}")
            } else {
              e("$page ${it.javaClass.name} ${it.message}")
            }

            CrashReport.postCatchedException(it)
          }
    } else {
      // A null exception still logs, as "page null null".
      e("$page ${exception?.javaClass?.name} ${exception?.message}")

      CrashReport.postCatchedException(exception)
    }
  }
}
