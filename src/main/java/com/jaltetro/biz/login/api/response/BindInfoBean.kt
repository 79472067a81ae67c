package com.jaltetro.biz.login.api.response

import androidx.annotation.Keep

/**
 * 绑定结果
 */
@Keep
data class BindInfoBean(
    val followDefaultWechatMp: Boolean?
)
