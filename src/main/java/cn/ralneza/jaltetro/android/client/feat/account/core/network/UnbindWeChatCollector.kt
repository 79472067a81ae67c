/*
 * Serializes each emitted UserPackInfo to JSON with Gson and hands that string to the succeed
 * callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

/**
 * 解绑微信成功收集回调
 */
internal class UnbindWeChatCollector(
    private val succeed: (profile: String) -> Unit
) : FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        // A new Gson instance is built on every emit, and the resulting text is trimmed before the
        // callback gets it.
        val jsonStr = Gson().toJson(value)
        succeed(jsonStr.trim())
    }
}
