/*
 * Unwraps each config response into its version info payload and emits it downstream; a failed
 * response or an empty payload instead throws, and the exception propagates out of collect.
 */
package com.jaltetro.biz.config_center

import android.accounts.NetworkErrorException
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.exception.NoUpdateException
import kotlinx.coroutines.flow.FlowCollector

/**
 * dataMap
 */
class VersionInfoMapCollector(private val downstream: FlowCollector<VersionInfoBean>) : FlowCollector<ConfigResponseBean<VersionInfoBean?>> {
    override suspend fun emit(value: ConfigResponseBean<VersionInfoBean?>) {
        value.data?.let {
            if (value.isSuccess()) {
                downstream.emit(it)
            } else {
                throw NetworkErrorException(value.message)
            }
        }?: let {
            // A successful response with null data means there is nothing to update, so
            // NoUpdateException is thrown rather than emitting.
            if (value.isSuccess()) {
                throw NoUpdateException("没有更新信息")
            } else {
                throw NetworkErrorException(value.message)
            }
        }
    }
}
