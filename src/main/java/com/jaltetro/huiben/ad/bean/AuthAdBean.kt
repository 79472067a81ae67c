package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.io.Serializable
import java.util.ArrayList
import k3.c_2

/**
 * Only subTitle may be null. The style and bgm lists must be present but may be empty, so check
 * their size before indexing.
 */
data class AuthAdBean(
    //弹窗的背景
    @c_2("windowStyle")
    val dialogBg: ArrayList<ConfigClientImageImageBean>,
    //主按钮样式
    @c_2("masterStyle")
    val mainBtnStyle: ArrayList<ConfigClientImageImageBean>,
    //正文内容
    @c_2("title")
    val mainTitle: String,
    //副标题
    @c_2("sub_title")
    val subTitle: String? = null,
    //跳转路由
    @c_2("router_url")
    val routerUrl: String,
    //副按钮样式
    @c_2("slaveStyle")
    val subBtnStyle: ArrayList<ConfigClientImageImageBean>,
    //弹窗背景音
    @c_2("bgm")
    val dialogBgm: ArrayList<ConfigClientImageImageBean>
) : Serializable , ConfigAdSource
