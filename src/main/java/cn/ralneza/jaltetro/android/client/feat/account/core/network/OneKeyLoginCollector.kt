package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.m_2
import kotlinx.coroutines.flow.FlowCollector

internal inline fun oneKeyLoginCollector(
    crossinline succeed: (pack: String) -> Unit
) = object : FlowCollector<m_2> {
    // Passes value.toString(), the same String contract as hwLoginCollector.
    override suspend fun emit(value: m_2) {
        succeed(
            value.toString()
        )
    }
}
