/*
 * Serializable ad-source config holding two optional image-bean lists, which Gson fills from JSON
 * keys that differ from the property names.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReadEndAd(
    @SerializedName("shop_btn_img") val shopBtnImgUrl: ArrayList<ConfigClientImageImageBean>?,
    @SerializedName("sku_detail_img") val vipDetailImgUrl: ArrayList<ConfigClientImageImageBean>?
) : Serializable, ConfigAdSource
