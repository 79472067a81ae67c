/*
 * Requests an unbind of the phone credential through the same unbindAccount call used for the HW
 * and WeChat unbinds. Each call emits one BaseResponse to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.CREDENTIAL_TYPE_PHONE
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.collectUnbindPhone(
    verifyCode: String,
    collector: FlowCollector<BaseResponse<UserPackInfo>>
) {
    // Unlike the HW and WeChat bodies, this one also carries the caller's verifyCode next to
    // credentialType.
    val map = mapOf<String, Any>(
        "credentialType" to CREDENTIAL_TYPE_PHONE,
        "verifyCode" to verifyCode
    )
    collector.emit(api.unbindAccount(RemoteRepository.toJsonRequestBody(map)))
}
