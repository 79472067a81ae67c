/*
 * Holds one row of the book list: a required top book, an optional bottom book, the section layout
 * type, titles and flags. cleanDownloadState clears the local book info on both books.
 */
package com.jaltetro.huiben.widget

import com.jaltetro.huiben.bean.AniBookBean
import java.io.Serializable

open class RvBookItemBean(
    /**
     * 上半部（即第一本书）
     */
    val topBookBean: AniBookBean,
    /**
     * 下半部（即第二本书）
     */
    var bottomBookBean: AniBookBean? = null,

    /**
     * 分区布局类型
     */
    var areaType: Int,
    val title: String? = null,
    val subTitle: String? = null,
    /**
     * 是否悬浮
     */
    var isFlowBean: Boolean = false,

    /**
     * true：表示是推荐入口的子item
     */
    val isRecommendChild: Boolean = false,
) : Serializable {

    /**
     * 清除下载相关状态
     */
    fun cleanDownloadState() {
        topBookBean.localBookInfo = null
        bottomBookBean?.localBookInfo = null
    }
}
