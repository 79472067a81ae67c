/*
 * One chosen attribute value with a readable description.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class AgeDivisionChoiceVo(
    val attributeValue: String,
    val attributeValueDesc: String
) : Serializable
