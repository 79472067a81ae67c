/*
 * Holds three optional icon-file lists (morning, night and enlightenment) and exposes the first
 * URL of each list through a matching read-only property.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.AdConfigSource
import com.jaltetro.huiben.bean.ConfigClientFileBean
import java.io.Serializable

@Keep
data class HomeAudioIconAd(
    private val morning: ArrayList<ConfigClientFileBean>? = null,
    private val night:  ArrayList<ConfigClientFileBean>? = null,
    private val enlightenment: ArrayList<ConfigClientFileBean>? = null
) : Serializable, AdConfigSource {

    /**
     * Null when the list is missing or empty, and entries after the first are ignored.
     */
    val morningIcon: String?
        get() = morning?.getOrNull(0)?.url

    val nightIcon: String?
        get() = night?.getOrNull(0)?.url

    val enlightenmentIcon: String?
        get() = enlightenment?.getOrNull(0)?.url

}
