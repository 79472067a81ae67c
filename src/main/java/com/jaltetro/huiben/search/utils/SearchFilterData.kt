/*
 * Serializable pairing of search words with their parent and child tag groups.
 */
package com.jaltetro.huiben.search.utils

import java.io.Serializable

data class SearchFilterData(
    val searchWords: String,
    val tagRelationResps: ArrayList<TagRelationResp>
) : Serializable
