/*
 * Serializes each emitted user pack info to JSON with Gson and hands the string to succeed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class BindPhoneByCheckCodeCollector<T> constructor(private val succeed: (String) -> Unit) :
    FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        // Unlike the bind-phone collectors, this JSON is not trimmed.
        succeed(Gson().toJson(value))
    }

}
