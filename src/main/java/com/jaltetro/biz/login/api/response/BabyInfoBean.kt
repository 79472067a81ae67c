package com.jaltetro.biz.login.api.response

import androidx.annotation.Keep

/**
 * 宝宝信息
 */
@Keep
data class BabyInfoBean(
    /**
     * 宝宝Id
     */
    val id: Long,
    /**
     * 性别
     */
    val sex: Int?,
    /**
     * 昵称
     */
    val nickname: String?,
    /**
     * 头像
     */
    val avatar: String?,
    /**
     * 头像地址
     */
    val avatarUrl: String?,
    /**
     * 出生日期
     */
    val birthday: String?,
    /**
     * 阅读级别
     */
    val grade: Int?
)
