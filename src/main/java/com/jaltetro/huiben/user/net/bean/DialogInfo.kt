/*
 * Serializable dialog content: a title, body text, and its list of buttons.
 */
package com.jaltetro.huiben.user.net.bean

import java.io.Serializable

data class DialogInfo(
    val btns: List<BtnInfo>,
    val content: String,
    val title: String
) : Serializable
