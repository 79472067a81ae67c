/*
 * Serializable card record where every field is optional: strings default to empty and showOrder
 * to 0.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class MagicCardInfoBean(
    val audioResources: String = "",
    val cardId: String = "",
    val cardIntroduce: String = "",
    val cardName: String = "",
    val lockCover: String = "",
    val showOrder: Int = 0,
    val unlockCover: String = ""
) : Serializable
