package com.jaltetro.biz.login.api.response

import androidx.annotation.Keep

/**
 * @Description 网络请求返回值
 */
@Keep
data class LoginResponseWrapper<T>(
    /**
     * 错误码
     */
    val status: Int?,
    /**
     * 错误信息
     */
    val info: String?,
    /**
     * 数据版本号
     */
    val dataVersion: String?,
    /**
     * 返回数据
     */
    val data: T? = null
)
