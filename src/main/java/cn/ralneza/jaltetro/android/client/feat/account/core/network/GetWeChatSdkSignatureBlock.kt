/*
 * Requests the WeChat login signature from the repository's API. It emits the raw response to the
 * given collector, leaving the unwrapping to later stages.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import kotlinx.coroutines.flow.FlowCollector

internal class GetWeChatSdkSignatureBlock(
    private val repository: RemoteRepository
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<WeChatSignatureInfo>>) {
        collector.emit(repository.getApi().getWeChatLoginSignature())
    }
}
