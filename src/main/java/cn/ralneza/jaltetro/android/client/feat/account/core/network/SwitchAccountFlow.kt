/*
 * Calls the API's switchAccount with a JSON body whose only field is relationAuthToken. The single
 * BaseResponse it returns is emitted to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.collectSwitchAccount(
    relationAuthToken: String,
    collector: FlowCollector<BaseResponse<JsonElement>>
) {
    collector.emit(api.switchAccount(RemoteRepository.toJsonRequestBody(mapOf("relationAuthToken" to relationAuthToken))))
}
