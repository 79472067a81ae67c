/*
 * Fetches the account-manager list through the repository api and forwards the response to the
 * collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.accountManagerSource(
    collector: FlowCollector<BaseResponse<List<AccountManagerItem>>>
) = api.accountManager().let {
    // The BaseResponse is emitted once per call, with no status check or unwrapping.
    collector.emit(it)
}
