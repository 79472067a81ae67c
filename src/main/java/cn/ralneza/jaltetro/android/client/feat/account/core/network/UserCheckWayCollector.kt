/*
 * Forwards each emitted check-way value straight to the succeed callback without any conversion.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取登陆验证类型成功收集回调
 */
internal class UserCheckWayCollector(
    private val succeed: (checkWay: ReceiveCodeFailedData?) -> Unit
) : FlowCollector<ReceiveCodeFailedData?> {

    /**
     * A null value is passed through unchanged, so the callback must handle it.
     */
    override suspend fun emit(value: ReceiveCodeFailedData?) {
        succeed.invoke(value)
    }
}
