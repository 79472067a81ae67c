/*
 * Album data for a video search result; both fields are nullable.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchVideoAlbum(
    val albumId: Long?,
    val chargingMethod: String?
): Serializable
