/*
 * Bookshelf data: hbResps and hjResps with their counts, plus a recommendation list of each bean
 * type.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.bean.AniBookResBean
import java.io.Serializable

data class BookShelfBean(
    val hbRespCount: Int = 0,
    val hbResps: ArrayList<AniBookResBean>? = null,
    val hjRespCount: Int = 0,
    val hjResps: ArrayList<AblumCoverBean>? = null,
    val recommendHJResps: ArrayList<AblumCoverBean>? = null,
    val recommendHbResps: ArrayList<AniBookResBean>? = null
):Serializable
