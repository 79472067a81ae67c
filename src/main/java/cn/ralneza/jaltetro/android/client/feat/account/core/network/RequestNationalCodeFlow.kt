/*
 * Fetches the national code list with a single API call that takes no arguments, and emits the
 * wrapped response once to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import kotlinx.coroutines.flow.FlowCollector

internal class RequestNationalCodeFlow(private val  repository: RemoteRepository){

  suspend operator fun invoke(collector: FlowCollector<BaseResponse<List<NationalCodeInfo>>>) {
    // Any API exception escapes invoke before emit runs.
    collector.emit(repository.api.requestNationalCodes())
  }
}
