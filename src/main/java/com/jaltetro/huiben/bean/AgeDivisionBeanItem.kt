/*
 * One card with its CardInfo entries, name and type, and the allowed range for the selection
 * count.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable
import java.util.ArrayList

data class AgeDivisionBeanItem(
    val cardInfo: ArrayList<CardInfo>,
    val cardName: String,
    val cardType: String,
    val selectMaxNumber: Int,
    val selectMinNumber: Int
) : Serializable
