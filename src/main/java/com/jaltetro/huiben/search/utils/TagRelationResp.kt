/*
 * Serializable group of one parent tag and its child tags.
 */
package com.jaltetro.huiben.search.utils

import java.io.Serializable

data class TagRelationResp(
    val childTags: ArrayList<SearchTag>,
    val parentTag: SearchTag
) : Serializable
