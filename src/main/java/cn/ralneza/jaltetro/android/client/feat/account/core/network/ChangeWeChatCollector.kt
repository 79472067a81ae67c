/*
 * Serializes each JsonElement it receives to JSON text with toString and passes the string to the
 * succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class ChangeWeChatCollector(private val succeed: (String) -> Unit) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        val userInfo = value.toString()
        succeed(userInfo)
    }
}
