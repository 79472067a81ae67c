/*
 * Emits the single response of the repository API's checkWeChat, called with a body holding the
 * WeChat auth code as "code".
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<Boolean>>.checkWeChatFlow(repository: RemoteRepository, weChatAuthCode: String) {
    emit(repository.api.checkWeChat(mapOf("code" to weChatAuthCode).toJsonRequestBody()))
}
