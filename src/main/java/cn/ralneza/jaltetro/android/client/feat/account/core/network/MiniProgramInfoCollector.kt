/*
 * Adapts a plain callback into a FlowCollector that passes each emitted MiniProgramInfoData object
 * to succeed unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import kotlinx.coroutines.flow.FlowCollector

/**
 * succeed must be crossinline because it runs inside the anonymous object's emit, not in the
 * caller's body.
 */
internal inline fun miniProgramInfoCollector(
    crossinline succeed: (data: MiniProgramInfoData) -> Unit
) = object : FlowCollector<MiniProgramInfoData> {
    override suspend fun emit(value: MiniProgramInfoData) {
        succeed(
            value
        )
    }
}
