/*
 * Unwraps a flow of config responses into their data, and fails the collection on any unsuccessful
 * response.
 */
package com.jaltetro.biz.config_center

import android.accounts.NetworkErrorException
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GlobalConfigMappedFlow(
    private val source: Flow<ConfigResponseBean<JsonElement?>>,
) : Flow<JsonElement?> {

    override suspend fun collect(collector: FlowCollector<JsonElement?>) {
        source.collect(object : FlowCollector<ConfigResponseBean<JsonElement?>> {
            override suspend fun emit(value: ConfigResponseBean<JsonElement?>) {
                // 响应不成功时按网络错误抛出
                if (!value.isSuccess()) {
                    // The throw ends the source collection, so no data reaches downstream and the
                    // caller of collect sees the error.
                    throw NetworkErrorException(value.message)
                }
                // A successful response may still carry null data, which is passed on as is.
                collector.emit(value.data)
            }
        })
    }

}
