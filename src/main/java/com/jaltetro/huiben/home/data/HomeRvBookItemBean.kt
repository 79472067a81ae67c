/*
 * Book list row that hands its top and bottom books and layout flags to RvBookItemBean, keeps the
 * raw NetCardDataBean, and derives a TypedItem view type from areaType.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.widget.RvBookItemBean

class HomeRvBookItemBean(
    topBookBean: AniBookBean,
    bottomBookBean: AniBookBean? = null,
    areaType: Int,
    title: String? = null,
    subTitle: String? = null,
    //绘本列表的接口数据
    val sourceData: NetCardDataBean? = null,
    isFlowBean: Boolean = false,
    isRecommendChild: Boolean = false,
) : RvBookItemBean(
    topBookBean,
    bottomBookBean,
    areaType,
    title,
    subTitle,
    isFlowBean,
    isRecommendChild,
), TypedItem {
    /**
     * Computed on each read: areaType 1 gives 5, while 3 or -1 fall to 7.
     */
    override val type: Int get() {
        return when (areaType) {
            0 -> 4
            1 -> 5
            2 -> 6
            else -> 7
        }
    }
}
