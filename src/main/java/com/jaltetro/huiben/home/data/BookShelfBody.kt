package com.jaltetro.huiben.home.data

import java.io.Serializable
import java.util.ArrayList

/**
 * 书架
 * @param storeHBIds 绘本ids
 * @param storeHJIds 绘集ids
 */
data class BookShelfBody(
    val storeHBIds: ArrayList<Int> = arrayListOf(),
    val storeHJIds: ArrayList<Int> = arrayListOf()
): Serializable
