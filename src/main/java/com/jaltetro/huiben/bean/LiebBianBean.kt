/*
 * Serializable pair of nullable strings, both defaulting to "" when omitted.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class LiebBianBean(
    val awardName: String? = "",
    val source: String? = ""
) : Serializable
