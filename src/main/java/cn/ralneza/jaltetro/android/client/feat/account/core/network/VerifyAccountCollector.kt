/*
 * Treats any emission as success: the value, even null, is ignored and the no-argument callback
 * runs.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

/**
 * 一键关联账号验证手机号对应的验证码成功
 */
internal class VerifyAccountCollector(
    /**
     * 验证成功
     */
    private val succeed: () -> Unit
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        succeed.invoke()
    }
}
