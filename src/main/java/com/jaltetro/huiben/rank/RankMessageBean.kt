/*
 * Serializable rank message data with image strings, a card id and keyed award tag lists; every
 * field is nullable.
 */
package com.jaltetro.huiben.rank

import java.io.Serializable

data class RankMessageBean(
    val titleImg: String?,
    val foregroundImg: String?,
    val cardId: String?,
    val awardTagMap:Map<String,List<String>>?)
    : Serializable
