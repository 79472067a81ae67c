/*
 * Requests phone info from the API with no arguments and emits the full BaseResponse once into the
 * collector; API exceptions propagate to the caller.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RequestPhoneInfoFlow (private val  repository: RemoteRepository){

  suspend operator fun invoke(collector: FlowCollector<BaseResponse<PhoneInfo>>) {
    collector.emit(repository.api.requestPhoneInfo())
  }
}
