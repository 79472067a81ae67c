/*
 * Passes each emitted list of related accounts directly to the succeed callback, handing over the
 * same list instance it received.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * 关联账号列表获取成功收集回调
 */
internal class UserListRelativeCollector(
    private val succeed: (accounts: List<UserRelativeAccountItem>) -> Unit
) : FlowCollector<List<UserRelativeAccountItem>> {

    /**
     * An empty list still triggers the callback, so callers see an empty result instead of no
     * call.
     */
    override suspend fun emit(value: List<UserRelativeAccountItem>) {
        succeed.invoke(value)
    }
}
