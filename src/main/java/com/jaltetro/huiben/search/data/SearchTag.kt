/*
 * One tag held as id and name strings, Serializable.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchTag(val tagId:String,val tagName:String):Serializable
