/*
 * Performs WeChat login by first passing its arguments to a logging helper, then posting the auth
 * code as a JSON body, and finally emitting the wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import kotlin.collections.mapOf

/**
 * 微信登录
 */
internal suspend fun RemoteRepository.weChatLoginFlow(
    /**
     * 微信授权码
     */
    weChatAuthCode: String,
    collector: FlowCollector<BaseResponse<JsonObject>>
) {
    // Runs before any request, receiving the collector, the auth code and a fixed label.
    ObjectsExt.logErrorWhenEquals(
        collector,
        weChatAuthCode,
        "RemoteRepository mainScope.launch flow weChatLogin"
    )

    // The auth code sits in a single-key map under "code", which toJsonRequestBody turns into the
    // request body.
    val baseResp = api.weChatLogin(
        mapOf("code" to weChatAuthCode).toJsonRequestBody()
    )
    // The whole response is emitted whatever its contents, since no status check happens here.
    collector.emit(baseResp)
}
