/*
 * Serializable account-service error with an optional dialog, jump URL and toast text, plus a
 * toast type.
 */
package com.jaltetro.huiben.user.net.bean

import java.io.Serializable

data class AccountServiceErrorBean(
    val dialog: DialogInfo?,
    val jumpUrl: String?,
    val toastMessage: String?,
    val toastType: Int
) : Serializable
