/*
 * Holds the login auth token, which may be null, as a serializable bean.
 */
package com.jaltetro.huiben.user.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AuthInfoBean(
    val authToken: String?

) : Serializable
