package com.jaltetro.huiben.ad.agdivision

import java.io.Serializable

/**
 * 年级选择实体
 */
data class AgeDivisionChoiceVo(
    val attributeValue: String,//年级对应的值
    val attributeValueDesc: String//对应的年级描述
) : Serializable
