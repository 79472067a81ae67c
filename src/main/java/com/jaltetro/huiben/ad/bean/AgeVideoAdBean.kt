/*
 * Carries a single link for the age-video ad, mapped from JSON key ad_link, usable as an ad
 * target.
 */
package com.jaltetro.huiben.ad.bean

import com.google.gson.annotations.SerializedName
import com.jaltetro.huiben.bean.AdBean
import com.jaltetro.huiben.bean.ConfigAdTarget
import java.io.Serializable

class AgeVideoAdBean(
        @SerializedName("ad_link")
        var activityUrl: String,
) : Serializable, AdBean, ConfigAdTarget
