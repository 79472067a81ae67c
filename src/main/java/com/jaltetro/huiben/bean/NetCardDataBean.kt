/*
 * Holds one card's content list, cover and foreground strings and name; bookContentCountBook is
 * its only mutable field, starting at zero.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class NetCardDataBean(
    val contentInfoResps: List<ContentInfoResp>,
    val mobCover: String = "",
    val mobForeground: String? = null,
    val padCover: String? = null,
    val padForeground: String? = null,
    val recommend: Int,
    val type: String = "",
    val cardName: String,
    var bookContentCountBook: Int = 0,
) : Serializable
