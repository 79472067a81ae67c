/*
 * A video search result with an optional album, cover and recommendation flag.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchVideoBean(
    val id: Long?,
    val name: String?,
    val album: SearchVideoAlbum?,
    val coverUrl: String?
) : Serializable {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it.
     */
    var isRecommend = false

    fun isFreeAlbum(): Boolean {
        return "QW_FREE" == album?.chargingMethod
    }
}
