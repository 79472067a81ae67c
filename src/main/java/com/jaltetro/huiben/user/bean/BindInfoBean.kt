/*
 * Wraps a single nullable follow flag as a serializable bean.
 */
package com.jaltetro.huiben.user.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BindInfoBean(
    /*是否关注公众号,关注：true*/
    val followDefaultWechatMp: Boolean?

) : Serializable
