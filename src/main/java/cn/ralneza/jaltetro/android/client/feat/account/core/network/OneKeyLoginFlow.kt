/*
 * Builds a cold Flow for api.oneKeyLogin whose body always carries os fixed to ANDROID plus the
 * token as checkCode; each collection emits one response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun RemoteRepository.oneKeyLoginFlow(token: String) : Flow<BaseResponse<JsonObject>> = flow {
    emit(api.oneKeyLogin(
        mapOf("os" to "ANDROID","checkCode" to token).toJsonRequestBody()
    ))

}
