/*
 * Callback contract for a payment outcome: success, or failure with code and message.
 */
package com.jaltetro.biz.wechat.payment

interface IWeChatPaymentListener {
    fun paymentSuccess()
    fun paymentFail(errorCode: Int, errorMessage: String)
}
