/*
 * Emits exactly one BaseResponse per invocation: the result of the repository API's
 * bindWeChatWithoutLogin call.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

@Suppress("SpellCheckingInspection")
internal suspend fun FlowCollector<BaseResponse<UserPackInfo>>.bindWeChatWithBizTokenFlow(repository: RemoteRepository, weChatAuthCode: String, bizToken: String) {
    // The body holds the auth code under "code" and the token under "bizToken"; if the call
    // throws, nothing is emitted.
    emit(repository.api.bindWeChatWithoutLogin(mapOf("code" to weChatAuthCode, "bizToken" to bizToken).toJsonRequestBody()))
}
