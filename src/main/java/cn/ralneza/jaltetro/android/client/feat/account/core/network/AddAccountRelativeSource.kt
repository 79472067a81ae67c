/*
 * Wraps the relation auth token in a JSON body, posts it to the add-relative endpoint and emits
 * the wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.addAccountRelativeSource(
    relationAuthToken: String,
    collector: FlowCollector<BaseResponse<Boolean>>
) = api.addAccountRelative(RemoteRepository.toJsonRequestBody(mapOf("relationAuthToken" to relationAuthToken))).let {
    // Forwarded unchanged, with no status check.
    collector.emit(it)
}
