/*
 * Collects a flow of nullable maps. The repository converts each map into a VerificationResponse,
 * which is then handed to the succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RequestVerifyCodeAfterLoginCollector(
    private val repository: RemoteRepository,
    private val succeed: (VerificationResponse) -> Unit
) : FlowCollector<Map<String, Any>?> {
    override suspend fun emit(value: Map<String, Any>?) {
        succeed(repository.verificationResponse(value))
    }
}
