/*
 * Holds a low-age ad page as mapped by Gson: image lists, description text, mini-program id and
 * path, a link and an optional web URL. The private image lists are read only through getters
 * returning one URL each.
 */
package com.jaltetro.huiben.ad.bean

import com.google.gson.annotations.SerializedName
import com.jaltetro.huiben.bean.AdBean
import com.jaltetro.huiben.bean.ConfigAdTarget
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.io.Serializable

data class LowAgeBean(
        private val age_titileimage: ArrayList<ConfigClientImageImageBean>,
        private val age_bgimage: ArrayList<ConfigClientImageImageBean>,
        private val age_btnimage: ArrayList<ConfigClientImageImageBean>,
        private val age_ghimage: ArrayList<ConfigClientImageImageBean>? = null,
        @SerializedName("age_adimages")
        val adImages: ArrayList<ConfigClientImageImageBean>,
        @SerializedName("age_pagecontent")
        val descText: String,
        @SerializedName("age_miniprogramid")
        val miniProgramId: String,
        @SerializedName("age_miniprogramurl")
        val miniProgramPath: String,
        @SerializedName("age_link")
        val adLink: String,
        @SerializedName("age_url")
        val webUrl: String? = null
) : AdBean, ConfigAdTarget, Serializable {

    /**
     * Each getter returns null for an empty list, else element 0's url; a three-image list yields
     * only the first URL.
     */
    val titleImgUrl: String?
        get() = if (age_titileimage.isEmpty()) null else age_titileimage[0].url

    val bgImgUrl: String?
        get() = if (age_bgimage.isEmpty()) null else age_bgimage[0].url

    val btnImgUrl: String?
        get() = if (age_btnimage.isEmpty()) null else age_btnimage[0].url

    /**
     * isNullOrEmpty also covers a missing age_ghimage, the only nullable image list.
     */
    val weChatImgUrl: String?
        get() = if (age_ghimage.isNullOrEmpty()) null else age_ghimage[0].url
}
