/*
 * Bundles the user, child, points, extra, bind and auth beans into one serializable login result.
 */
package com.jaltetro.huiben.user.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every part defaults to null, so a response may carry only some of them.
 */
@Keep
data class LoginResultBean(
    val bindInfo: BindInfoBean? = null,
    val userInfo: UserInfoBean? = null,
    val babyInfo: BabyInfoBean? = null,
    val userPointsInfo: UserPointInfoBean? = null,
    val userExtInfo: UserExtInfoBean? = null,
    val bindStatus: Int? = null,
    val authInfo: AuthInfoBean? = null

) : Serializable
