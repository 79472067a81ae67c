/*
 * Static helpers log user-flow events through LinkLogger.me(). They build page-enter and click
 * beans from LogBeanFactory, and each kind is offered at the debug, info, warn, error and fatal
 * levels. The page string passes through unchanged, and only the method name picks the event kind
 * and the level.
 */
package cn.ralneza.android.core.base.logger.logger

import cn.ralneza.android.core.base.logger.LinkLogger
import cn.ralneza.android.core.base.logger.entity.LogBeanFactory

import kotlin.jvm.JvmStatic

object PageLogger {

  @JvmStatic
  fun pageEnterDebug(page: String) {
    LinkLogger.me().d(LogBeanFactory.createUserFlowPageEnter(page))
  }

  @JvmStatic
  fun pageEnterInfo(page: String) {
    LinkLogger.me().i(LogBeanFactory.createUserFlowPageEnter(page))
  }

  @JvmStatic
  fun pageEnterWarn(page: String) {
    LinkLogger.me().w(LogBeanFactory.createUserFlowPageEnter(page))
  }

  @JvmStatic
  fun pageEnterError(page: String) {
    LinkLogger.me().e(LogBeanFactory.createUserFlowPageEnter(page))
  }

  @JvmStatic
  fun pageEnterFatal(page: String) {

    LinkLogger.me().f(LogBeanFactory.createUserFlowPageEnter(page))
  }

  /**
   * Click helpers build a click bean instead of a page-enter bean; otherwise they match the
   * page-enter set level for level.
   */
  @JvmStatic
  fun clickDebug(page: String) {
    LinkLogger.me().d(LogBeanFactory.createUserFlowClick(page))
  }

  @JvmStatic
  fun clickInfo(page: String) {
    LinkLogger.me().i(LogBeanFactory.createUserFlowClick(page))
  }

  @JvmStatic
  fun clickWarn(page: String) {

    LinkLogger.me().w(LogBeanFactory.createUserFlowClick(page))
  }

  @JvmStatic
  fun clickError(page: String) {
    LinkLogger.me().e(LogBeanFactory.createUserFlowClick(page))
  }

  @JvmStatic
  fun clickFatal(page: String) {

    LinkLogger.me().f(LogBeanFactory.createUserFlowClick(page))
  }
}
