/*
 * Passes each emitted Int straight to the succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

internal class GetCmsGrayCollector(
    private val succeed:(value:Int)->Unit
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        succeed(value)
    }
}
