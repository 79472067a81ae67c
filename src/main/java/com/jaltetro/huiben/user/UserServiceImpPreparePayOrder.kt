/*
 * Creates a mall order for a SKU and opens its payment page; token errors and other failures go to
 * eventListener.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.ServiceManager
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.user.remote.api.UserApi
import com.jaltetro.huiben.util.UCWebUtil

//下单并支付
internal suspend fun UserServiceImp.fetchPayOrder(mallSkuId: Int) {
    val response = NetManager.instance.client.create(UserApi::class.java).getMallOrder(mallSkuId.toString())
    // Token errors are checked before the code, so an expired login reports response.status with a
    // fixed re-login message.
    if (response.checkAuthTokenError()) {
        handleTokenInvalid()
        eventListener?.onError(response.status.toString(), "登录失效，请重新登录")
    } else if (response.code == successCode) {
        // The order is kept even without a mallPayUrl, and then no page opens.
        order = response.data
        order?.mallPayUrl?.also { url ->
            ServiceManager.instance.get(RouteNavigator::class.java).open(
                UCWebUtil.instance.buildUrl(url, ""),
                "订单支付"
            )
        }
    } else {
        eventListener?.onError(response.code, response.message)
    }
}
