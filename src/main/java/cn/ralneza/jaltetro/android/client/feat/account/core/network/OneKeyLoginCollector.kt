/*
 * Adapts a string callback to a FlowCollector of JsonObject, serializing each emitted object with
 * toString before passing it on.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

internal inline fun oneKeyLoginCollector(
    crossinline succeed: (pack: String) -> Unit
) = object : FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        succeed(
            value.toString()
        )
    }
}
