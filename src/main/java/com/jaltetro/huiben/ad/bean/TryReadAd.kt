/*
 * Ad-source config carrying optional try-read text and a highlight text, both mapped from
 * snake_case JSON keys.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TryReadAd(
    @SerializedName("try_read_text") val tryReadText: String?,
    @SerializedName("highlight_text") val highlightText: String?
) : Serializable, ConfigAdSource
