/*
 * Response envelope whose isSuccess holds only for the exact code SUCCESS, so HpmHttpClient's
 * ERROR result reads as failure.
 */
package com.jaltetro.biz.hpm.net

/**
 * 描述： 响应结构
 */
data class ResponseWrapper<T>(
    val code: String,
    val message: String,
    val dataCdn: Any? = null,
    val data: T? = null
) {
    fun isSuccess(): Boolean = "SUCCESS" == code
}
