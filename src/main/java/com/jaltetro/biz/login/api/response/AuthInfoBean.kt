package com.jaltetro.biz.login.api.response

import androidx.annotation.Keep

/**
 * 权限信息
 */
@Keep
data class AuthInfoBean(
    val authToken:String?
)
