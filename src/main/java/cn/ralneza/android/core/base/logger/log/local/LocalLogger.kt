/*
 * Singleton logger whose adapters() builds a fresh one-element list holding a new local-log
 * adapter on each call.
 */
package cn.ralneza.android.core.base.logger.log.local

import cn.ralneza.android.core.base.logger.base.LoggerAdapter
import cn.ralneza.android.core.base.logger.sample.SampleLogger

object LocalLogger : SampleLogger() {

    override fun adapters(): List<LoggerAdapter> {
        return listOf(LocalLogAdapter())
    }
}
