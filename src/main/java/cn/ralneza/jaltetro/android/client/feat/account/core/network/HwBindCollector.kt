/*
 * Passes each emitted JsonElement to succeed as its toString JSON text rather than as a parsed
 * tree.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class HwBindCollector(
    private val succeed:(data:String)->Unit
): FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
