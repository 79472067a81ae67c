package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.k_2
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchAccountCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<k_2> {
    override suspend fun emit(value: k_2) {
        // Only the string form reaches succeed; the value itself is not passed on.
        succeed(value.toString())
    }
}
