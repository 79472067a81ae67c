/*
 * Invokes the logout API once and emits its BaseResponse<Boolean> into the collector, while errors
 * from the call propagate to the caller.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.userLogoutFlow(
    collector: FlowCollector<BaseResponse<Boolean>>
) {
    collector.emit(api.userLogout())
}
