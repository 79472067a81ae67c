/*
 * Posts the WeChat auth code, under the key code, as a JSON body to the bind-WeChat endpoint and
 * emits the wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.bindWeChatSource(
    weChatAuthCode: String,
    collector: FlowCollector<BaseResponse<UserPackInfo>>
) = api.bindWeChat(
    RemoteRepository.toJsonRequestBody(
        mapOf(
            "code" to weChatAuthCode
        )
    )
).let {
    // Emitted once per call, unchecked.
    collector.emit(it)
}
