/*
 * Serializable value holding four string fields, all required and non-null.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class DetailResps(
    val detailImg: String, val name: String, val posterUrl: String, val type: String
) : Serializable
