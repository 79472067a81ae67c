/*
 * Logs in with only an access token: it sends that token and the fixed os value ANDROID to
 * phoneLoginALi and emits the wrapped response once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 阿里一键登录
 */
internal class PhoneLoginAliFlow(
    private val repository: RemoteRepository,
    private val token: String,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<JsonElement>>) {
        // This is the same endpoint the try-bind flow calls, but the body carries os here in place
        // of bizToken.
        collector.emit(
            repository.api.phoneLoginALi(
                RemoteRepository.toJsonRequestBody(
                    mapOf(
                        "accessToken" to token,
                        "os" to "ANDROID"
                    )
                )
            )
        )
    }
}
