/*
 * Serializable tag made of an id string and a display name.
 */
package com.jaltetro.huiben.search.utils

import java.io.Serializable

data class SearchTag(
    val tagId: String,
    val tagName: String
) : Serializable
