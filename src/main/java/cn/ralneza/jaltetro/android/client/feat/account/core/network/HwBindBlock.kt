/*
 * Sends the authorization code to the hwBind endpoint as a JSON request body with the single key
 * "code". It then emits the raw response so a later stage can unwrap it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class HwBindBlock(
    private val repository: RemoteRepository,
    private val authCode: String
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<JsonElement>>) {
        collector.emit(
            repository.getApi().hwBind(
                RemoteRepository.toJsonRequestBody(
                    mapOf(
                        "code" to authCode
                    )
                )
            )
        )
    }
}
