/*
 * Deprecated serializable config entry that stamps its own fields onto its WxH5AdBean value.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * 描述: 固链bean
 */
@Deprecated(level = DeprecationLevel.WARNING, message = "不要使用这个", replaceWith = ReplaceWith("FullAdBean", "com.jaltetro.huiben.ad.bean.FullAdBean"))
data class ConfigClientBean(
    val adId: String?,
    val name: String?,
    val configKey: String?,
    val channel: String?
):Serializable, Enableable  {

     var configValue: WxH5AdBean? = null
         private set
         get() {
            // Each read copies channel, adId, name and configKey onto the held bean and sets
            // neeShowQR; a null value skips this.
            field?.let {
                it.channel = channel
                it.adId = adId
                it.name = name
                it.configKey = configKey
                it.neeShowQR = true
            }
            return field
        }

    /**
     * Reads configValue, so the getter's copying runs first; returns null when no value is set.
     */
    suspend fun getAdTrackLinkUrl(adLinkUrl:String): String? {
        return configValue?.getAdTrackLinkUrl(adLinkUrl)
    }
}
