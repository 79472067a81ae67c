/*
 * Exposes the URL of the first icon file in the list mapped from the "funcicon" key.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.AdConfigSource
import com.jaltetro.huiben.bean.ConfigClientFileBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The getter returns null when the list is missing or empty.
 */
@Keep
data class FunIcon(
    @field:SerializedName("funcicon") private val funcIcon: ArrayList<ConfigClientFileBean>? = null
) : Serializable, AdConfigSource{

    // URL of the first configured icon file, if any
    val icon: String?
        get() = funcIcon?.getOrNull(0)?.url
}
