/*
 * Pairs search words with tag groups as one Serializable value.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchFilterData(val searchWords:String,val tagRelationResps:ArrayList<TagRelationResp>):Serializable
