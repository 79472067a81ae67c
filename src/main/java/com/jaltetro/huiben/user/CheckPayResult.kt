/*
 * Asks the server whether any unpaid order has since been paid, and does nothing when there is no
 * order or its unpaid list is empty.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.user.remote.api.UserApi

internal suspend fun UserServiceImp.checkPayResult() {
    if (order == null || order?.notPayOrderNoList!!.isEmpty()) return
    val service = NetManager.instance.retrofit.create(
        UserApi::class.java
    )

    val resp: NetResponse<Boolean> = service.queryPayResult(order!!.notPayOrderNoList)

    when {
        resp.checkAuthTokenError() -> {
            //登录失效，重新登录
            handleTokenInvalid()
            eventListener?.onError(
                resp.status.toString(), "登录失效，请重新登录"
            )
        }
        // Only a success code with data exactly true counts as paid; any other response that is
        // not a token error is ignored and leaves payed unchanged.
        resp.code == successCode && resp.data == true -> {
            //支付成功
            payed = true
            //请求vip信息
            requestUserVipInfo{

            }
        }
    }
}
