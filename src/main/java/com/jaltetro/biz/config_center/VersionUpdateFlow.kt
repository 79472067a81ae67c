/*
 * Requests version-update info from the fixed getVersionUpdate endpoint under the switcher's
 * current base URL, and emits the response, success or not, to the collector.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun versionUpdateFlow(collector: FlowCollector<ConfigResponseBean<VersionInfoBean?>>) {
    val configApi = JoJoConfigClient.configApi
    val url = ServiceConfigEnvironmentSwitcher.url + "/api/nuwa/config/getVersionUpdate"
    collector.emit(configApi.getVersionUpdate(url))
}
