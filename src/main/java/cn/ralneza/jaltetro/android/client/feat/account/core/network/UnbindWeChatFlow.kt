/*
 * Requests an unbind of the WeChat credential through unbindAccount, sending a JSON body that
 * holds only credentialType. Each call emits the returned BaseResponse to the collector exactly
 * once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.CREDENTIAL_TYPE_WECHAT
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.collectUnbindWeChat(
    collector: FlowCollector<BaseResponse<UserPackInfo>>
) {
    val map = mapOf<String, Any>(
        "credentialType" to CREDENTIAL_TYPE_WECHAT,
    )
    collector.emit(api.unbindAccount(RemoteRepository.toJsonRequestBody(map)))
}
