package com.jaltetro.huiben.service

import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.net.SubscribeCallback

/**
 * JService for paying an order and checking a subscription (implemented by user.pay.PayServiceImp),
 * found through [PayServiceLocator].
 */
interface PayService {
    fun preparePay(priceId: Int)

    /** Whether the current order has been paid, as the server reports it. */
    fun checkPayResult(): Boolean

    suspend fun checkSubscribeResult(productFlag: String, signType: String): SubscribeResult?

    fun setListener(callback: RequestCallback)

    fun setStatusListener(callback: SubscribeCallback?)

    fun getListener(): RequestCallback?

    fun getStatusListener(): SubscribeCallback?
}
