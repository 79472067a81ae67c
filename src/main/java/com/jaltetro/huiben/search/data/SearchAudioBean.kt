/*
 * An audio search result with an optional album, cover and recommendation flag.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchAudioBean(
    val id: Long?,
    val name: String?,
    val album: SearchAudioAlbum?,
    val coverUrl: String?
) : Serializable {
    var isRecommend = false

    fun isFreeAlbum(): Boolean {
        // Returns false when album or chargingMethod is null.
        return "QW_FREE" == album?.chargingMethod
    }
}
