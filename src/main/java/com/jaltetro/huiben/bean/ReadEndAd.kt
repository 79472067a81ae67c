/*
 * Image lists for the end-of-reading ad's shop button and SKU detail image; either may be null.
 */
package com.jaltetro.huiben.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReadEndAd(
        @SerializedName("shop_btn_img")
        val shopBtnImgUrl: ArrayList<ConfigClientImageImageBean>?,
        @SerializedName("sku_detail_img")
        val vipDetailImgUrl: ArrayList<ConfigClientImageImageBean>?
) : Serializable, AdBean
