/*
 * Album data for an audio search result; every field may be null.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchAudioAlbum(
    val albumId: Long?,
    val albumName: String?,
    val chargingMethod: String?
): Serializable
