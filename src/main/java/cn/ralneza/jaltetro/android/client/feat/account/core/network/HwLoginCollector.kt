package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.k_2
import kotlinx.coroutines.flow.FlowCollector

internal inline fun hwLoginCollector(
    crossinline succeed: (pack: String) -> Unit
) = object : FlowCollector<k_2> {
    override suspend fun emit(value: k_2) {
        // The callback receives value.toString(), never the k_2 object itself.
        succeed(
            value.toString()
        )
    }
}
