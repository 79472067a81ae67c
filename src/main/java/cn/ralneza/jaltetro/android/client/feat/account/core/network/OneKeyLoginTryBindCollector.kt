/*
 * Turns each JSON element it receives into a JSON string and hands that string to the succeed
 * callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 阿里一键登录(尝试发起绑定)
 */
internal class OneKeyLoginTryBindCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        succeed.invoke(Gson().toJson(value))
    }
}
