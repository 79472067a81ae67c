/*
 * Forwards the JSON text of each element it receives, produced by toString, to the succeed
 * callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 手机登录 Flow 收集器
 */
internal class PhoneLoginAndTryBindCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed.invoke(value.toString())
    }
}
