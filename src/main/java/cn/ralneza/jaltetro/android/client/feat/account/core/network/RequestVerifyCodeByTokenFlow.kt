/*
 * Calls the API's sendVerifyCodeByAuthToken with the map as a JSON request body and the IP address
 * from NetUtils. Each call emits exactly one BaseResponse to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.util.NetUtils
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.collectRequestVerifyCodeByToken(
    map: HashMap<String, Any>,
    collector: FlowCollector<BaseResponse<Map<String, Any>?>>
) {
    collector.emit(api.sendVerifyCodeByAuthToken(
        RemoteRepository.toJsonRequestBody(map),
        NetUtils.getIpAddress(),
    ))
}
