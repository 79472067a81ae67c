/*
 * Groups child tags under a parent tag; every field type is Serializable.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class TagRelationResp(val childTags:ArrayList<SearchTag>,val parentTag:SearchTag):Serializable
