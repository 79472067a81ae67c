/*
 * Adapts a flow of NationalCodeInfo lists to a callback, forwarding each list to succeed as it
 * arrives, empty ones included.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import kotlinx.coroutines.flow.FlowCollector

internal class RequestNationalCodeCollector(private val succeed :  (List<NationalCodeInfo>) -> Unit):FlowCollector<List<NationalCodeInfo>>{
  override suspend fun emit(value: List<NationalCodeInfo>) {
    succeed.invoke(value)
  }
}
