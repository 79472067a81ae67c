/*
 * Posts a JSON body to the oneKeyLogin endpoint with a fixed os value of ANDROID, the token under
 * checkCode and the biz token, then emits the wrapped JSON object response to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

/**
 * 闪验一键登录(尝试发起绑定)
 */
internal class OneKeyLoginTryBindShanYanFlow(
    private val repository: RemoteRepository,
    private val token: String,
    private val bizToken: String,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<JsonObject>>) {
        // Emit happens only after the call returns, so a failing request emits nothing.
        collector.emit(
            repository.api.oneKeyLogin(
                RemoteRepository.toJsonRequestBody(
                    mapOf(
                        "os" to "ANDROID",
                        "checkCode" to token,
                        "bizToken" to bizToken,
                    )
                )
            )
        )
    }
}
