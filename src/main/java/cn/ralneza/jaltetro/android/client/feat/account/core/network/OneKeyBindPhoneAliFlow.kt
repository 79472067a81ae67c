/*
 * Wraps api.oneKeyBindPhoneALi in a cold Flow; the token is sent under the key accessToken, and
 * each collection performs one call emitting one response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun RemoteRepository.oneKeyBindPhoneAliFlow(token: String) : Flow<BaseResponse<UserPackInfo>> = flow {
    emit(api.oneKeyBindPhoneALi(
        mapOf("accessToken" to token).toJsonRequestBody()
    ))

}
