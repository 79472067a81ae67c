/*
 * Turns each nullable UserPackInfo into JSON with a new Gson instance and hands the trimmed string
 * to succeed. A null value becomes the text null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class UnbindPhoneCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<UserPackInfo?> {
    override suspend fun emit(value: UserPackInfo?) {
        val json = Gson().toJson(value)
        succeed(json.trim())
    }
}
