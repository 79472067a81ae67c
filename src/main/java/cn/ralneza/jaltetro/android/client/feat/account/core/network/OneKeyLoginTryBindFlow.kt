/*
 * Sends the access token and biz token to the phoneLoginALi endpoint as a JSON request body, then
 * emits the server's wrapped response once to the given collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 阿里一键登录(尝试发起绑定)
 */
internal class OneKeyLoginTryBindFlow(
    private val repository: RemoteRepository,
    private val token: String,
    private val bizToken: String,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<JsonElement>>) {
        // The request runs before emit is called, so if it throws, the collector receives nothing.
        collector.emit(
            repository.api.phoneLoginALi(
                RemoteRepository.toJsonRequestBody(
                    mapOf(
                        "accessToken" to token,
                        "bizToken" to bizToken,
                    )
                )
            )
        )
    }
}
