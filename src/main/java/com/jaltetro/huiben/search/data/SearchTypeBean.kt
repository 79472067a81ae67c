/*
 * A search category tab that tracks whether it is selected.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchTypeBean(
    val title: String,
    val type: Int,
    var isSelected: Boolean = false
) : Serializable
