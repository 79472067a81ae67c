/*
 * Turns a stream of config responses into a stream of version info that needs updating; every
 * other outcome ends collection with an exception.
 */
package com.jaltetro.biz.config_center

import android.accounts.NetworkErrorException
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.exception.NoUpdateException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 版本信息处理和校验。
 */
class VersionUpdateMapFlow(val thisUnsafeTransform: Flow<ConfigResponseBean<VersionInfoV2Bean?>>) : Flow<VersionInfoV2Bean> {

    override suspend fun collect(collector: FlowCollector<VersionInfoV2Bean>) {
        thisUnsafeTransform.collect(object : FlowCollector<ConfigResponseBean<VersionInfoV2Bean?>> {
            override suspend fun emit(value: ConfigResponseBean<VersionInfoV2Bean?>) {
                // A failed response becomes a NetworkErrorException carrying the server message,
                // aborting the upstream collect.
                if (!value.isSuccess()) {
                    throw NetworkErrorException(value.message)
                }
                val data = value.data
                // 是否需要更新版本
                if (data != null && data.isUpdate) {
                    collector.emit(data)
                } else {
                    throw NoUpdateException("没有更新信息")
                }
            }
        })
    }

}
