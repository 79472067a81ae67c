/*
 * Holds the nullable WeChat signature fields, with timestamp kept as text.
 */
package com.jaltetro.biz.login.api.response

data class WeChatSignatureBean(
    val appId: String?,
    val nonceStr: String?,
    val timestamp: String?,
    val signature: String?
)
