/*
 * Serializable content payload: resource and cover lists, titles, page and match flags, optional
 * client configs.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * Only id and type are required; lastPage and matchResult default to false but remain nullable.
 */
data class ContentInfoResp(
    val configKey: String? = null,
    val huibenResResps: List<AniBookResBean>?,
    val huibenHJInfoResps: List<AblumCoverBean>? = null,
    val id: Int,
    val operationCover: String?,
    val masterTitle: String?,
    val subTitle: String?,
    /*是否是最后一页*/
    val lastPage: Boolean? = false,
    /*是否匹配*/
    val matchResult: Boolean? = false,
    /** 类型 */
    val type :String,
    val configInstanceRes:ConfigClientBean? = null,
    val swiperConfigInstanceRes:List<ConfigClientBean>? = null,
) : Serializable
