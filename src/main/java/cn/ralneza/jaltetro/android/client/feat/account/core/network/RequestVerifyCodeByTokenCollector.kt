/*
 * For each nullable map the flow emits, the repository builds a VerificationResponse and passes it
 * to succeed. A null map is forwarded to the repository as is.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RequestVerifyCodeByTokenCollector(
    private val repository: RemoteRepository,
    private val succeed: (VerificationResponse) -> Unit
) : FlowCollector<Map<String, Any>?> {
    override suspend fun emit(value: Map<String, Any>?) {
        succeed(repository.verificationResponse(value))
    }
}
