/*
 * Passes the JSON text of each received element, produced by toString, to the succeed callback;
 * nothing else is done with it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 阿里一键登录 Flow 收集器
 */
internal class PhoneLoginAliCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed.invoke(value.toString())
    }
}
