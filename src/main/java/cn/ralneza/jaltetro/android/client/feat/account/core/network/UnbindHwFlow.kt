/*
 * Requests an unbind through the API's unbindAccount, using a JSON body whose only field is
 * credentialType set to CREDENTIAL_TYPE_HW. The returned BaseResponse of UserPackInfo is emitted
 * once to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.CREDENTIAL_TYPE_HW
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.collectUnbindHw(
    collector: FlowCollector<BaseResponse<UserPackInfo>>
) {
    val map = mapOf<String, Any>(
        "credentialType" to CREDENTIAL_TYPE_HW,
    )
    collector.emit(api.unbindAccount(RemoteRepository.toJsonRequestBody(map)))
}
