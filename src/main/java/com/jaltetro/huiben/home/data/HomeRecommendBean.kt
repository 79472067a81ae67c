/*
 * Recommended-book block with an index, title, titleV2 and remarks, plus nullable book and like
 * lists; @Keep preserves it under shrinking.
 */
package com.jaltetro.huiben.home.data

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.AniBookResBean
import java.io.Serializable
import java.util.ArrayList

@Keep
data class HomeRecommendBean(
    val huibenResResps: ArrayList<AniBookResBean>? = null,
    val index: Int,
    val remarks: String?,
    val title: String?,
    val likeList:ArrayList<String>? =null,
    val titleV2:String?,
) : Serializable
