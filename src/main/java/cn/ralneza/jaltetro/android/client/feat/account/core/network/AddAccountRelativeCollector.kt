/*
 * Turns a flow of Boolean results into a callback by passing each value straight to succeed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

internal class AddAccountRelativeCollector<T>
    (private val succeed: (Boolean) -> Unit) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        succeed(value)
    }

}
