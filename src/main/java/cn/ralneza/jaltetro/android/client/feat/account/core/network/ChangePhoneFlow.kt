/*
 * Sends the phone number, national code and verify code from a PhoneAuthInfo to the repository
 * API's changePhone and emits its single response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<JsonElement>>.changePhoneFlow(repository: RemoteRepository, info: PhoneAuthInfo) {
    // The keys "mobile", "nationalCode" and "verifyCode" form the request body.
    emit(repository.api.changePhone(mapOf("mobile" to info.phoneNum, "nationalCode" to info.nationalCode, "verifyCode" to info.verifyCode).toJsonRequestBody()))
}
