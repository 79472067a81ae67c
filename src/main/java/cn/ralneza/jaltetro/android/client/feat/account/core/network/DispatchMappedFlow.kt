/*
 * Decorates an upstream response flow: each collect wraps the caller's collector in a
 * DispatchMappedCollector, so server actions are reported per element and again on every new
 * collection.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DispatchMappedFlow<T>(
    private val upstream: Flow<BaseResponse<T>>,
    private val repository: RemoteRepository
) : Flow<BaseResponse<T>> {

    override suspend fun collect(collector: FlowCollector<BaseResponse<T>>) {
        upstream.collect(DispatchMappedCollector(collector, repository))
    }
}
