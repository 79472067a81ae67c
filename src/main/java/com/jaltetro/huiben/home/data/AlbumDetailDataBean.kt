/*
 * Album detail read from JSON with Gson. SerializedName maps server keys onto these property
 * names.
 */
package com.jaltetro.huiben.home.data

import com.google.gson.annotations.SerializedName
import com.jaltetro.huiben.bean.AniBookResBean
import java.io.Serializable

/**
 * albumBooks and readCountDesc have no defaults, so there is no no-arg constructor. Gson then
 * skips the constructor, and missing keys give null or zero rather than the declared defaults.
 */
data class AlbumDetailDataBean(
    @SerializedName("bgPic") val albumBg: String? = null,
    @SerializedName("detail") val albumDesc: String = "",
    @SerializedName("huibenCount") val booksNum: Int = 0,
    @SerializedName("huibenResResps") val albumBooks: MutableList<AniBookResBean>?,
    @SerializedName("id") val albumId: Int = -1,
    @SerializedName("name") val albumName: String = "",
    @SerializedName("pic") val albumImg: String = "",
    @SerializedName("readCount") val readCountDesc: String
) : Serializable
