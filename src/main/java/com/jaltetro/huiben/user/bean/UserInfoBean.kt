/*
 * Holds a user's ids, name and avatar; id and jojoId are non-null Longs, the rest nullable.
 */
package com.jaltetro.huiben.user.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserInfoBean(
    val id: Long,
    val avatarUrl: String?,
    val nickName: String?,
    /* 加密的id*/
    val userHashId: String?,
    /*jojo id*/
    val jojoId: Long,


) : Serializable
