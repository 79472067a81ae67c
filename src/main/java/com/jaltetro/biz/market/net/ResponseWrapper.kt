/*
 * Generic envelope for market responses. Success depends only on code being exactly SUCCESS, and
 * data may still be null.
 */
package com.jaltetro.biz.market.net

data class ResponseWrapper<T>(
    val code: String,
    val message: String,
    val subCode: String? = null,
    val subMessage: String? = null,
    val dataCdn: Any? = null,
    val data: T? = null,
) {
    /**
     * request is success
     */
    fun isSuccess(): Boolean {
        return "SUCCESS" == code
    }
}
