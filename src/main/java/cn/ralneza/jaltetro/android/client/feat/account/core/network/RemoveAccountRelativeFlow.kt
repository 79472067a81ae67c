/*
 * Sends one request with a JSON body holding only delUserId and emits the whole response once to
 * the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RemoveAccountRelativeFlow(private val  repository: RemoteRepository,private val delUserId: String){

  /**
   * API errors propagate to the caller, and nothing is emitted in that case.
   */
  suspend operator fun invoke(collector: FlowCollector<BaseResponse<Boolean>>) {
    collector.emit(
      repository.api.removeAccountRelative(
        RemoteRepository.toJsonRequestBody(
          mapOf(
            "delUserId" to delUserId
          )
        )
      )
    )
  }
}
