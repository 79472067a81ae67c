package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.k_2
import kotlinx.coroutines.flow.FlowCollector

private class HwBindCollector(
    private val succeed:(data:String)->Unit
): FlowCollector<k_2> {
    override suspend fun emit(value: k_2) {
        // The success callback gets the data's toString text.
        succeed(value.toString())
    }
}
