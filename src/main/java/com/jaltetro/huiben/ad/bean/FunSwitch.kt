/*
 * Single on/off flag read from JSON.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "switch". Since every parameter has a default, Kotlin also provides a
 * no-argument constructor, and a missing key yields false.
 */
@Keep
data class FunSwitch(
    @SerializedName("switch") val funSwitch: Boolean = false
) : Serializable, ConfigAdSource
