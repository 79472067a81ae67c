package com.jaltetro.biz.wechat.payment

/**
 * 描述：微信支付的结果信息
 */
data class PaymentEntity(
    val payResult: Int = 0,
    val payMessage: String?
)
