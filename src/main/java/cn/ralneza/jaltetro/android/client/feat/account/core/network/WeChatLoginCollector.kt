/*
 * Turns each emitted JsonObject into its string form via toString and gives that text to the
 * succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

/**
 * 微信登录成功收集回调
 */
internal class WeChatLoginCollector(
    private val succeed: (profile: String) -> Unit
) : FlowCollector<JsonObject> {

    override suspend fun emit(value: JsonObject) = succeed(value.toString())
}
