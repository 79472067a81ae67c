/*
 * Wraps an optional WeChat signature returned by the login API.
 */
package com.jaltetro.biz.login.api.response

data class SignatureResultBean(
    val signature: WeChatSignatureBean?
)
