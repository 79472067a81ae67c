/*
 * Serializable button description: an action, optional action data, and its label text.
 */
package com.jaltetro.huiben.user.net.bean

import java.io.Serializable

data class BtnInfo(
    val action: String,
    val actionData: String?,
    val text: String
) : Serializable
