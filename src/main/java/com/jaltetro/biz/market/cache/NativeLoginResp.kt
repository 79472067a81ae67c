/*
 * Login result holding a numeric status (default 0) and an optional auth token.
 */
package com.jaltetro.biz.market.cache

data class NativeLoginResp(val status: Int = 0, val authToken: String? = null)
