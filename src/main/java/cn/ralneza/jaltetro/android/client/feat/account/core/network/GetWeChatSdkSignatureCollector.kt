/*
 * Terminal collector that hands each unwrapped WeChatSignatureInfo to the succeed callback, with
 * one call for each emitted value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import kotlinx.coroutines.flow.FlowCollector

internal class GetWeChatSdkSignatureCollector(
    private val succeed: (info: WeChatSignatureInfo) -> Unit
) : FlowCollector<WeChatSignatureInfo> {
    override suspend fun emit(value: WeChatSignatureInfo) {
        succeed(value)
    }
}
