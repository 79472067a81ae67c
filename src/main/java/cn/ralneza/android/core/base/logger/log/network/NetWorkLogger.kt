/*
 * Singleton logger whose adapters are a public mutable list, seeded with one network adapter;
 * adapters() returns that same list, so changes to it show up there.
 */
package cn.ralneza.android.core.base.logger.log.network

import cn.ralneza.android.core.base.logger.base.LoggerAdapter
import cn.ralneza.android.core.base.logger.sample.SampleLogger

object NetWorkLogger : SampleLogger() {

    var adapters = mutableListOf<LoggerAdapter>(NetWorkLogAdapter())

    override fun adapters(): List<LoggerAdapter> {
        return adapters
    }
}
