/*
 * One privacy center row: its title, the url it opens, and a view type where 0 is a divider and
 * the default 1 is a normal row.
 */
package com.jaltetro.huiben.user.privacy

import java.io.Serializable

data class PrivacyCenterItemBean(
    val title: String,
    val url: String,
    val type: Int = 1
) : Serializable
