/*
 * Wraps the hwLogin call in a cold Flow: nothing is sent until collection, and each collection
 * issues one request and emits its one response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal inline fun RemoteRepository.hwLoginFlow(authCode: String): Flow<BaseResponse<JsonElement>> = flow {
    emit(api.hwLogin(
        mapOf("code" to authCode).toJsonRequestBody()
    ))
}
