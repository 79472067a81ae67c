/*
 * Converts each emitted UserPackInfo into a JSON string with Gson and hands that string, not the
 * object, to the succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal inline fun oneKeyBindPhoneAliCollector(
    crossinline succeed: (pack: String) -> Unit
) = object : FlowCollector<UserPackInfo> {
    override suspend fun emit(value: UserPackInfo) {
        succeed(
            Gson().toJson(value)
        )
    }
}
