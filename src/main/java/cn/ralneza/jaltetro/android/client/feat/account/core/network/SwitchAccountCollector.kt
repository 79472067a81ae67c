/*
 * Forwards each emitted JsonElement to succeed as JSON text, which Gson's JsonElement.toString
 * produces.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchAccountCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
