/*
 * Sends the pre-login verification-code request: map becomes the JSON body, NetUtils.getIpAddress
 * supplies the second argument, and the response is emitted once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.util.NetUtils
import kotlinx.coroutines.flow.FlowCollector

internal class RequestVerifyCodeFlow(
  private val repository: RemoteRepository,
  private val map: HashMap<String, Any>,
) {
  /**
   * Differs from RequestVerifyCodeAfterLoginFlow only in the API method it calls.
   */
  suspend operator fun invoke(collector: FlowCollector<BaseResponse<Map<String, Any>?>>) {
    collector.emit(
      repository.api.requestVerifyCode(
        RemoteRepository.toJsonRequestBody(map),
        NetUtils.getIpAddress()))
  }
}
