/*
 * Adapts a Boolean flow to a callback: each emitted value goes straight to succeed, unfiltered.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

internal class RemoveAccountRelativeCollector(private val succeed :  (Boolean) -> Unit): FlowCollector<Boolean>{
  override suspend fun emit(value: Boolean) {
    succeed.invoke(value)
  }
}
