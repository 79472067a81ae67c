/*
 * Serializes each emitted UserPackInfo with a fresh Gson instance and passes the trimmed JSON to
 * succeed. Gson turns a null value into the text null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class UnbindHwCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<UserPackInfo?> {
    override suspend fun emit(value: UserPackInfo?) {
        val json = Gson().toJson(value)
        succeed(json.trim())
    }
}
