/*
 * Forwards each UserPackInfo emitted into it straight to the succeed callback, unchanged, running
 * it in the emitting coroutine.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BindWeChatWithBizTokenCollector(private val succeed: (UserPackInfo) -> Unit) : FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        succeed(value)
    }
}
