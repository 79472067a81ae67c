/*
 * Serializable rank card record with an id, name and detail title image.
 */
package com.jaltetro.huiben.rank.bean

import java.io.Serializable

data class RankCardDetail(
    val id: Int,
    val name: String?,
    val detailTitleImg: String?
) : Serializable
