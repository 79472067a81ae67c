/*
 * Submits a phone login to the phoneLogin endpoint with the mobile number, national code and
 * verification code read from the auth info, then emits the wrapped response once to the
 * collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 手机登录
 */
internal class PhoneLoginFlow(
    private val repository: RemoteRepository,
    private val info: PhoneAuthInfo,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<JsonElement>>) {
        // The auth info fields are read when invoke runs, not when the flow is built.
        collector.emit(
            repository.api.phoneLogin(
                RemoteRepository.toJsonRequestBody(
                    mapOf(
                        "mobile" to info.phoneNum,
                        "nationalCode" to info.nationalCode,
                        "verifyCode" to info.verifyCode
                    )
                )
            )
        )
    }
}
