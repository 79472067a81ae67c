/*
 * Fetches the gray value for grayKey from the repository's API and emits the whole response. The
 * timeOutApi flag chooses which API instance is used.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetCmsGrayBlock(
    private val repository :  RemoteRepository,
    private val timeOutApi:Boolean,
    private val grayKey:String,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Int>>) {
        collector.emit(repository.getApiWithTimeOut(timeOutApi).getMiniProgramGray(grayKey))
    }
}
