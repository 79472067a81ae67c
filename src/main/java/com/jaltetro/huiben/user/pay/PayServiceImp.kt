/*
 * Places and checks payment orders and subscription sign-ups against the picture book backend, and
 * reports failures to a registered RequestCallback. preparePay places an order for a price id,
 * keeps the returned OrderBean and opens its mall pay URL in a web view. checkPayResult later
 * sends that kept order's unpaid order numbers to confirm payment, so it only has effect after
 * preparePay has stored an order. Both run on the NetManager network scope and finish
 * asynchronously, while checkSubscribeResult suspends and returns its result directly. An
 * auth-token error in any of the three logs the user out.
 */
package com.jaltetro.huiben.user.pay

import api.PictureBookApi
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.bean.OrderBean
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.net.SubscribeCallback
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.PayService
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.util.UCWebUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

class PayServiceImp : PayService {

    private var listener: RequestCallback? = null

    private var statusListener: SubscribeCallback? = null

    private var order: OrderBean? = null
    /**
     * Reset by preparePay and set true only inside the coroutine started by checkPayResult.
     */
    private var paid: Boolean = false
    private val userServiceLazy: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    override fun preparePay(priceId: Int) {
        paid = false
        // Request exceptions reach the listener with an empty code and the exception message, or
        // an empty message when there is none.
        val handler = CoroutineExceptionHandler { _, exception ->
            NetManager.getNetScope().launch {
                exception.printStackTrace()
                listener?.onError("", exception.message ?: "")
            }
        }
        NetManager.getNetScope().launch(Dispatchers.IO + handler) {
            val service = NetManager.getRetrofit().create(PictureBookApi::class.java)
            val response = service.placeOrder(priceId.toString())
            when {
                response.checkAuthTokenError() -> {
                    //登录态失效
                    userServiceLazy.logout()
                    listener?.onError(response.status.toString(), "登录失效，请重新登录")
                }
                response.isSuccess -> {
                    // Kept for checkPayResult; when the order has no mall pay URL, nothing opens
                    // and the listener is not called.
                    order = response.data
                    order?.mallPayUrl?.let {
                        WebNavigationServiceProvider.getWebNavigationService()?.startWebViewActivity(UCWebUtil.buildUrl(it, ""), "订单支付")
                    }
                }
                else -> {
                    listener?.onError(response.code, response?.message ?: "")
                }
            }
        }
    }

    override fun checkPayResult(): Boolean {
        val handler = CoroutineExceptionHandler { _, exception ->
            NetManager.getNetScope().launch {
                exception.printStackTrace()
            }
        }
        NetManager.getNetScope().launch(Dispatchers.IO + handler) {
            // Skips the check when no order has been stored or the stored order lists no unpaid
            // order numbers.
            if (order == null || order?.notPayOrderNoList!!.isEmpty()) {
                return@launch
            }
            val service = NetManager.getPayResultRetrofit().create(PictureBookApi::class.java)
            val response = service.checkAuth(order!!.notPayOrderNoList)
            when {
                response.checkAuthTokenError() -> {
                    //登录态失效
                    userServiceLazy.logout()
                    listener?.onError(response.status.toString(), "登录失效，请重新登录")
                }
                // Only data equal to true counts as paid, followed by a VIP info refresh; any
                // other non-auth response leaves paid unchanged and calls no listener.
                response.isSuccess && response.data == true -> {
                    paid = true
                    userServiceLazy.requestUserVipInfo {
                    }
                }
            }
        }
        // Returns paid as it stands when the launch call returns; the check just started updates
        // it later, so a following call sees that outcome.
        return paid
    }

    override suspend fun checkSubscribeResult(productFlag:String,signType:String): SubscribeResult?{
        return withContext(Dispatchers.IO) {
            try {
               // Exceptions thrown by the request propagate out of this scope to the catch below.
               supervisorScope {
                    val service = NetManager.getRetrofit().create(PictureBookApi::class.java)
                    val response = service.checkSubscribe(productFlag,signType)
                    when {
                        response.checkAuthTokenError() -> {
                            //登录态失效
                            userServiceLazy.logout()
                            null
                        }
                        response.isSuccess && response.data != null -> {
                            // A subscribe result is returned only when signStatus is true, after a
                            // VIP info refresh is requested; an unsigned result, an auth error or
                            // a failed response all give null.
                            if (response.data!!.signStatus) {
                                userServiceLazy.requestUserVipInfo {
                                }
                                response.data
                            }else{
                                null
                            }
                        }
                        else -> {
                            null
                        }
                    }
                }
            }catch (e:Exception){
                // Any exception is logged and the method returns null instead of throwing.
                Logger2.error(e)
                withContext(Dispatchers.Main){
                    e.printStackTrace()
                    Logger2.log("======checkSubscribeResult exception==>")
                    null
                }
                null
            }
        }
    }
    override fun setListener(callback: RequestCallback) {
        this.listener = callback
    }

    override fun setStatusListener(callback: SubscribeCallback?) {
        this.statusListener = callback
    }

    override fun getListener(): RequestCallback? = listener

    override fun getStatusListener(): SubscribeCallback? = statusListener
}
