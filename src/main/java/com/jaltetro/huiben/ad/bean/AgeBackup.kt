/*
 * Maps the JSON keys "switch" and "url" into a flag and a link, and @Keep holds the class through
 * code shrinking.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.AbsAdTrackConfigBean
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class AgeBackup(
    @SerializedName("switch")
    val switch: Boolean,
    @SerializedName("url")
    val url: String,
) : AbsAdTrackConfigBean(), Serializable
