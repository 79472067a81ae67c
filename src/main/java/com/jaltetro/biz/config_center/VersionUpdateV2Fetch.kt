/*
 * Fetches the v2 version update response and emits it as one value into the receiving collector.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ConfigResponseBean<VersionInfoV2Bean?>>.fetchVersionUpdateV2() {
    // The path is appended to the switcher's base url, so the request goes to whichever
    // environment it currently selects.
    val url = ServiceConfigEnvironmentSwitcher.url + "/api/nuwa/version/checkUpdate"
    val wrapper = JoJoConfigClient.configApi.getVersionUpdateV2(url)
    emit(wrapper)
}
