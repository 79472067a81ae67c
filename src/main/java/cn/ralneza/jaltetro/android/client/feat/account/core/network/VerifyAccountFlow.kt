/*
 * Sends the verification code to the verify-account API and emits the returned BaseResponse
 * unchanged, exactly once, into the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 一键关联账号验证手机号对应的验证码
 */
internal suspend fun RemoteRepository.verifyAccountFlow(
    /**
     * 验证码
     */
    verifyCode: String,
    collector: FlowCollector<BaseResponse<Any?>>
) {
    collector.emit(api.verifyAccount(verifyCode))
}
