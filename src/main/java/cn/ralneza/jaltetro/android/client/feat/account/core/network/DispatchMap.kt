/*
 * A Flow wrapper that routes every upstream response through a DispatchMapCollector, so downstream
 * sees only unwrapped data and failures surface as thrown exceptions.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DispatchMap(
    private val upstream: Flow<Any>,
    private val repository: RemoteRepository
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DispatchMapCollector(collector, repository))
    }
}
