package com.jaltetro.biz.login.api.response

import androidx.annotation.Keep

/**
 * 登陆成功返回体
 */
@Keep
data class LoginResultBean(
    /**
     * 绑定信息
     */
    val bindInfo: BindInfoBean? = null,
    /**
     * 用户信息
     */
    val userInfo: UserInfoBean? = null,
    /**
     * 宝宝信息
     */
    val babyInfo: BabyInfoBean? = null,
    /**
     * 用户积分信息
     */
    val userPointsInfo: UserPointInfoBean? = null,
    /**
     * 扩展信息
     */
    val userExtInfo: UserExtInfoBean? = null,
    /**
     * 用户绑定状态
     */
    val bindStatus: Int? = null,
    /**
     * 权限信息
     */
    val authInfo:AuthInfoBean?= null
)
