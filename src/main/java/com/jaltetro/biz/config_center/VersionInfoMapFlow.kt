/*
 * Exposes an upstream flow of config responses as a flow of version info by collecting it through
 * VersionInfoMapCollector, so that collector's exceptions reach this flow's collector.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VersionInfoMapFlow(private val upstream: Flow<ConfigResponseBean<VersionInfoBean?>>) : Flow<VersionInfoBean> {
    override suspend fun collect(collector: FlowCollector<VersionInfoBean>) {
        upstream.collect(
            VersionInfoMapCollector(collector)
        )
    }
}
