/*
 * Forwards each emitted Boolean from logout to the succeed callback as its isLogin argument.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

/**
 * 退出登陆成功收集回调
 */
internal class UserLogoutCollector(
    private val succeed: (isLogin: Boolean) -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        succeed.invoke(value)
    }
}
