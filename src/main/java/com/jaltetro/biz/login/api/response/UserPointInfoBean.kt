/*
 * Carries a user's point balance, which may be null when absent.
 */
package com.jaltetro.biz.login.api.response

data class UserPointInfoBean(
    val balance: Int?
)
