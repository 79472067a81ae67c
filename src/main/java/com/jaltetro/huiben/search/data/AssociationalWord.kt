/*
 * A search suggestion made of a display title and a numeric type.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class AssociationalWord(
    val title: String,
    val type: Int
): Serializable
