/*
 * Redeems a user coupon for a book through HomeApi and reports success or failure to a Boolean
 * callback.
 */
package com.jaltetro.huiben.home.read

import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.home.data.UseCouponRequestBody
import com.jaltetro.huiben.net.NetManager
import home.HomeApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadCheckModule : BaseModule() {
    fun useCoupon(bookCode: String, userCouponId: Int, callback: (Boolean) -> Unit) {
        val errorHandler = CoroutineExceptionHandler { _, t ->
            NetManager.scope().launch {
                callback(false)
            }
        }
        // The request runs on the IO dispatcher. If it throws, the handler above relaunches on
        // NetManager's scope and passes false. Otherwise the callback runs on Main with the
        // response's isSuccess.
        NetManager.scope().launch(Dispatchers.IO + errorHandler) {
            val api = NetManager.retrofit().create(HomeApi::class.java)
            val ee = api.useUserCoupon(UseCouponRequestBody(bookCode, userCouponId))
            withContext(Dispatchers.Main) {
                callback(ee.isSuccess)
            }
        }
    }
}
