/*
 * Submits a phone login to the phoneLogin endpoint with the mobile number, national code and
 * verification code from the auth info, plus a biz token, then emits the wrapped response to the
 * collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 手机登录(尝试发起绑定)
 */
internal class PhoneLoginAndTryBindFlow(
    private val repository: RemoteRepository,
    private val info: PhoneAuthInfo,
    private val bizToken: String,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<JsonElement>>) {
        // The map keys become the request field names; the only difference from the plain phone
        // login body is the added bizToken entry.
        collector.emit(
            repository.api.phoneLogin(
                RemoteRepository.toJsonRequestBody(
                    mapOf(
                        "mobile" to info.phoneNum,
                        "nationalCode" to info.nationalCode,
                        "verifyCode" to info.verifyCode,
                        "bizToken" to bizToken
                    )
                )
            )
        )
    }
}
