/*
 * Marketing ad config that uses FrequencyBean show limits and exposes the first entrance image.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

class MarketingAd : FrequencyBean(), ConfigAdSource {
    override fun getConfigAdId(): String?
        = adId

    /**
     * Copying adId into the inherited field is what keys this ad's persisted show count and
     * frequency state.
     */
    override fun setConfigAdId(
        adId: String?,
        name: String?,
        configKey: String?,
        channel: String?
    ) {
        super.setConfigAdId(adId, name, configKey, channel)
        this.adId = adId
    }

    /**
     * Gives the first entrance's url, or null when the list is null or empty.
     */
    val entranceImg: String?
        get() = marketEntrance?.let { entrances ->
            if (entrances.isNotEmpty()) entrances[0].url else null
        }

    @SerializedName("marketEntrance")
    var marketEntrance: ArrayList<ConfigClientImageImageBean>? = null
}
