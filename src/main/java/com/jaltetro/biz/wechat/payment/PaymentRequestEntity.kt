package com.jaltetro.biz.wechat.payment

import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 描述：微信支付请求信息
 */
data class PaymentRequestEntity(
    val payResult: Int = 0,
    val payMessage: String? = null,
    val payReq: PayReq? = null
)
