/*
 * Describes an ad dialog read from JSON through Gson names: background images, main and secondary
 * button styles, title, optional subtitle, route URL and background music.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the JSON keys, e.g. dialogBg reads "windowStyle"; only subTitle is
 * declared nullable, defaulting to null.
 */
data class AuthAdBean(
    //弹窗的背景
    @SerializedName("windowStyle")
    val dialogBg: ArrayList<ConfigClientImageImageBean>,
    //主按钮样式
    @SerializedName("masterStyle")
    val mainBtnStyle: ArrayList<ConfigClientImageImageBean>,
    //正文内容
    @SerializedName("title")
    val mainTitle: String,
    //副标题
    @SerializedName("sub_title")
    val subTitle: String? = null,
    //跳转路由
    @SerializedName("router_url")
    val routerUrl: String,
    //副按钮样式
    @SerializedName("slaveStyle")
    val subBtnStyle: ArrayList<ConfigClientImageImageBean>,
    //弹窗背景音
    @SerializedName("bgm")
    val dialogBgm: ArrayList<ConfigClientImageImageBean>
) : Serializable , ConfigAdSource
