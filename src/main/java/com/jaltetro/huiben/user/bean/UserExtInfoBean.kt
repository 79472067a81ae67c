/*
 * Pairs a WeChat openid with a new-user flag; either may be null.
 */
package com.jaltetro.huiben.user.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserExtInfoBean(
    /*微信用户openid*/
    val commonOpenUid: String?,
    /*是否是新注册用户 */
    val newUser: Boolean?

) : Serializable
