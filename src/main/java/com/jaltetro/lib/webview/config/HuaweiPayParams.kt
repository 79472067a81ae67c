package com.jaltetro.lib.webview.config

/**
 * 华为支付参数
 */
data class HuaweiPayParams(
    val productId: String?,
    val priceType: Int?,
    val developerPayload: String?
)
