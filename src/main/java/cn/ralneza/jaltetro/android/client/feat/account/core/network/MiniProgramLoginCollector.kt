/*
 * Turns a callback into a FlowCollector for MiniProgramLoginData; each emitted value goes to
 * succeed as is, once per emission.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import kotlinx.coroutines.flow.FlowCollector

internal inline fun miniProgramLoginCollector(
    crossinline succeed: (data: MiniProgramLoginData) -> Unit
) = object : FlowCollector<MiniProgramLoginData> {
    override suspend fun emit(value: MiniProgramLoginData) {
        succeed(
            value
        )
    }
}
