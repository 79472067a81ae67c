/*
 * Hands the JSON text of each received JSON object to the succeed callback, using toString rather
 * than a Gson instance.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

/**
 * 闪验一键登录(尝试发起绑定)
 */
internal class OneKeyLoginTryBindShanYanCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        succeed.invoke(value.toString())
    }
}
