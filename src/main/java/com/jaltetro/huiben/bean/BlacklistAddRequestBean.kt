/*
 * Serializable data holder: resId and type are required, the other three fields default to null.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class BlacklistAddRequestBean(
    val addBlocklist: Boolean? = null,
    val otherReason: String? = null,
    val reason: String? = null,
    val resId: Int,
    val type: String,
):Serializable
