/*
 * Sends the after-login verification-code request with map as the JSON body plus the device IP
 * address, and emits the response once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.util.NetUtils
import kotlinx.coroutines.flow.FlowCollector

internal class RequestVerifyCodeAfterLoginFlow(
  private val repository: RemoteRepository,
  private val map: HashMap<String, Any>,
) {
  /**
   * The map is read only when invoke runs, so entries added before that point are sent.
   */
  suspend operator fun invoke(collector: FlowCollector<BaseResponse<Map<String, Any>?>>) {
    collector.emit(
      repository.api.requestVerifyCodeAfterLogin(
        RemoteRepository.toJsonRequestBody(map),
        NetUtils.getIpAddress()))
  }
}
