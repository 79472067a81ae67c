/*
 * Wraps the user's points balance, which may be null.
 */
package com.jaltetro.huiben.user.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserPointInfoBean(
    val balance: Int?

) : Serializable
