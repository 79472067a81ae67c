/*
 * Serializable record of an id plus nullable name, picture and two content strings.
 */
package com.jaltetro.huiben.ad.bean

import java.io.Serializable

data class NewAgeRecommendHJ(
    val id: Int,
    val name: String?,
    val pic: String?,
    val content1: String?,
    val content2: String?
) : Serializable
