/*
 * Holds a tab's icon and background images, titles, type, id and extra user map, plus state that
 * is filled in after construction.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.TypedItem
import java.io.Serializable

data class HomeTabData(
        val iconUrl: String?=null,//图标
        val bgNormalUrl: String?=null,//背景图
        val bgSelectedUrl: String?=null,//选中背景
        val title: String?="",//标签名称
        val tabName: String?="",//标签Name
        val type: String,//类型
        val tabId: String,
        val showTailFlow: Int,
        var userInfoExt: Map<String, String>,
        var itemNum: Int=0,
        val padBg: String?=null,
        val phoneBg: String?=null,

): Serializable {
    /**
     * These are declared in the class body, so the data class's equals, hashCode, copy and
     * toString ignore all four.
     */
    var isLastTab=false
    var isSelected=false
    var cardList: MutableList<TypedItem> = mutableListOf()
    var excludeBooks: List<TypedItem> = emptyList()
}
