package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal inline fun hwLoginCollector(
    crossinline succeed: (pack: String) -> Unit
) = object : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        // The callback receives value.toString(), never the JsonElement object itself.
        succeed(
            value.toString()
        )
    }
}
