package com.jaltetro.lib.privacy.item

/**
 * Holds one agreement's key, display text and optional link URL.
 */
data class AgreementItem(
    /**
     * 隐私协议id
     */
    val agreementKey: String?,

    /**
     * 文案中的展示名
     */
    val text: String,

    /**
     * 展示名对应的跳转链接
     */
    var url: String? = null
)
