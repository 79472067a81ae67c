/*
 * Keeps the token-invalid status code private and exposes it only through a getter.
 */
package com.jaltetro.huiben.net

/*
 * 鉴权类，相关Code编码
 */

// Token失效
private val TOKEN_INVALID_CODE: Int = 1001

fun getTokenInvalidCode(): Int = TOKEN_INVALID_CODE
