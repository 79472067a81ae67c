/*
 * Extension on RemoteRepository that calls the check-way API once and emits the whole
 * BaseResponse, wrapper included, into the given collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.userCheckWayFlow(
    collector: FlowCollector<BaseResponse<ReceiveCodeFailedData>>
) {
    // The API call finishes before emit runs, so if the call throws, nothing is emitted.
    collector.emit(api.userCheckWay())
}
