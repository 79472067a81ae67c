/*
 * Passes each Boolean emitted into it straight to the succeed callback, with no conversion.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

internal class CheckWeChatCollector(private val succeed: (Boolean) -> Unit) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        succeed(value)
    }
}
