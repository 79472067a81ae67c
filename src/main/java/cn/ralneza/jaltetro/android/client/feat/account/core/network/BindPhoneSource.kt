/*
 * Builds a JSON body from the phone auth info's number, national code and verify code, posts it to
 * the bind-phone endpoint and emits the wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.bindPhoneSource(
    info: PhoneAuthInfo,
    collector: FlowCollector<BaseResponse<UserPackInfo>>
) = api.bindPhone(
    RemoteRepository.toJsonRequestBody(
        mapOf(
            "mobile" to info.phoneNum,
            "nationalCode" to info.nationalCode,
            "verifyCode" to info.verifyCode
        )
    )
).let {
    // The BaseResponse is forwarded as is; no status check happens here.
    collector.emit(it)
}
