/*
 * Serializable request body that carries an age type, an index and an optional list of liked
 * types.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable
import java.util.ArrayList

data class RecommendationsBody(
    val ageType: String,
    val index: Int,
    val likeTypeList: ArrayList<String>? = null,
) : Serializable
