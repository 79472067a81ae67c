/*
 * Texts for the try-reading ad, the main prompt and a highlight string, both nullable.
 */
package com.jaltetro.huiben.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TryReadAd(
        @SerializedName("try_read_text")
        val tryReadText: String?,
        //强调文案
        @SerializedName("highlight_text")
        val highlightText: String?
) : Serializable, AdBean
