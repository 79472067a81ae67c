/*
 * Sends bizCode as the only field of a body built by toJsonRequestBody to api.miniProgramLogin
 * inside a cold Flow, so each collection makes a fresh request.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun RemoteRepository.miniProgramLoginFlow(bizCode: String) : Flow<BaseResponse<MiniProgramLoginData>> = flow {
    emit(api.miniProgramLogin(
        mapOf("bizCode" to bizCode).toJsonRequestBody()
    ))

}
