/*
 * Produces a cold Flow that calls api.miniProgramInfo with no arguments each time it is collected
 * and emits that one response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun RemoteRepository.miniProgramInfoFlow() : Flow<BaseResponse<MiniProgramInfoData>> = flow {
    emit(api.miniProgramInfo())

}
