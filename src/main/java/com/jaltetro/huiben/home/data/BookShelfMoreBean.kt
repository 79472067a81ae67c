package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.bean.AniBookResBean
import java.io.Serializable
import java.util.ArrayList

/**
 * 书架更多
 * @param lastPage true:到底了，不可继续加载 false:继续加载
 */
data class BookShelfMoreBean(
    val lastPage: Boolean = true,
    val storeType: String = "",
    val hbResps: ArrayList<AniBookResBean>? = null,
    val hjResps: ArrayList<AblumCoverBean>? = null
):Serializable
