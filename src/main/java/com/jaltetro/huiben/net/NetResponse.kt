/*
 * Holds the response envelope. It succeeds only when code is exactly SUCCESS, and reading data
 * also checks status against the token-invalid code.
 */
package com.jaltetro.huiben.net

import androidx.annotation.Keep
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import logging.Logger2
import java.io.Serializable

/**
 * 统一返回数据格式
 */
@Keep
class NetResponse<T : Any?> : Serializable {

    // 返回的数据
    var data: T? = null
        get() {
            // This check runs on every read of data. Reading a token-invalid response twice calls
            // handleTokenInvalid twice, and data is still returned afterwards.
            if (checkAuthTokenError()) {
                Logger2.e("token失效, 开始清空token数据")
                RouterFitProxy.createService(ServiceRoute::class.java)
                    .userService.handleTokenInvalid()
            }
            return field
        }
        private set
    // 代码
    val code: String = ""
    //  消息
    val message: String = ""
    // 子代码
    val subCode: String = ""
    // 子消息
    val subMessage: String = ""
    // 状态
    var status: Int? = -1

    /**
     * 鉴权token出现失效
     */
    fun checkAuthTokenError(): Boolean = status != null && status == getTokenInvalidCode()

    /**
     * 请求成功
     */
    val isSuccess: Boolean get() {
        // The comparison is case-sensitive, and the default empty code counts as a failure.
        return code == "SUCCESS"
    }

}
