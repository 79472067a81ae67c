/*
 * Calls the relation-list API through RemoteRepository's api and emits the wrapped BaseResponse
 * once into the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.userListRelativeFlow(
    collector: FlowCollector<BaseResponse<List<UserRelativeAccountItem>>>
) {
    // There is exactly one emission per call, and an exception from the API skips the emit.
    collector.emit(api.userListRelation())
}
