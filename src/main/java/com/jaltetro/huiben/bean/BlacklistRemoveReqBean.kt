/*
 * Serializable data holder pairing a required integer resId with a type string.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class BlacklistRemoveReqBean(
    val resId: Int,
    val type: String
): Serializable
