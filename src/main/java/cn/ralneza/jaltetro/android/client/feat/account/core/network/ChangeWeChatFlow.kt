/*
 * Emits one response from the repository API's changeWeChat, whose body carries only the WeChat
 * auth code under the "code" key.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<JsonElement>>.changeWeChatFlow(repository: RemoteRepository, weChatAuthCode: String) {
    emit(repository.api.changeWeChat(mapOf("code" to weChatAuthCode).toJsonRequestBody()))
}
