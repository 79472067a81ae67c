/*
 * Serializable group of ItemContent entries keyed by groupKey, with a nullable groupName.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class CardInfo(val cardItem: ArrayList<ItemContent>, val groupName: String?, val groupKey: String): Serializable
