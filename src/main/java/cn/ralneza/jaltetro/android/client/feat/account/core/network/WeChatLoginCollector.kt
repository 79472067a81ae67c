package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.m_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 微信登录成功收集回调
 */
internal class WeChatLoginCollector(
    private val succeed: (profile: String) -> Unit
) : FlowCollector<m_2> {

    /**
     * Passes the value's toString result as the profile string.
     */
    override suspend fun emit(value: m_2) = succeed(value.toString())
}
