/*
 * Turns each emitted map, which may be null, into a VerificationResponse through
 * repository.verificationResponse and passes that to succeed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RequestVerifyCodeCollector(
  private val repository: RemoteRepository,
  private val succeed: (VerificationResponse) -> Unit,
) : FlowCollector<Map<String, Any>?>  {
  override suspend fun emit(value: Map<String,Any>?) {
    succeed.invoke(repository.verificationResponse(value))
  }
}
