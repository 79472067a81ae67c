/*
 * Fetches a request's global config from the switcher's base URL plus apiPath and emits the raw
 * response to the collector once.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient.ConfigRequest
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ConfigRequest.globalConfigFlow(collector: FlowCollector<ConfigResponseBean<JsonElement?>>) {
    val configApi = JoJoConfigClient.configApi
    val url = ServiceConfigEnvironmentSwitcher.url + apiPath
    val queryParams = this@globalConfigFlow.queryParams
    // Null-valued query params are dropped, so only non-null values are sent; for example, {a=1,
    // b=null} sends just a=1.
    collector.emit(configApi.getGlobalApi(url, queryParams.filterValues { it != null }.mapValues { it.value!! }.toMutableMap()))
}
