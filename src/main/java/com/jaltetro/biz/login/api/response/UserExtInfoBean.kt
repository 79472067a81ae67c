/*
 * Carries the nullable commonOpenUid and newUser flag for a user.
 */
package com.jaltetro.biz.login.api.response

data class UserExtInfoBean(
    val commonOpenUid: String?,
    val newUser: Boolean?
)
