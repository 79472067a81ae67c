package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.io.Serializable
import k3.c_2

/**
 * Either image list may be null, so check before iterating it.
 */
data class ReadEndAd(
    @c_2("shop_btn_img") val shopBtnImgUrl: ArrayList<ConfigClientImageImageBean>?,
    @c_2("sku_detail_img") val vipDetailImgUrl: ArrayList<ConfigClientImageImageBean>?
) : Serializable, ConfigAdSource
