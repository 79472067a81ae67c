/*
 * Holds a push response's code, messages and optional typed payload; isSuccess is true only when
 * code equals "SUCCESS" exactly.
 */
package com.jaltetro.biz.push.network.response

/**
 *  @desc 封装推送返回体
 */
data class PushResponseWrapper<T>(val code: String,
                                  val message: String?,
                                  val subCode: String? = null,
                                  val subMessage: String? = null,
                                  val data: T? = null) {

  fun isSuccess() = "SUCCESS" == code

}
