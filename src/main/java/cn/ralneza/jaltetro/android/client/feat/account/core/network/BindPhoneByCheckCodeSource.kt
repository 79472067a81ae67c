/*
 * Sends the check code, with the os field fixed to ANDROID, as a JSON body to the
 * bind-by-check-code endpoint and emits the wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.bindPhoneByCheckCodeSource(
    checkCode: String,
    collector: FlowCollector<BaseResponse<UserPackInfo>>
) = api.bindPhoneByCheckCode(
    RemoteRepository.toJsonRequestBody(
        mapOf(
            "checkCode" to checkCode,
            "os" to "ANDROID"
        )
    )
).let {
    // Emitted once, with no status check.
    collector.emit(it)
}
