/*
 * Turns flat lists of books or album covers into recycler rows, each of which pairs two
 * neighbouring items. Book responses are first mapped to AniBookBean by toHomeBookItems and then
 * grouped by buildHomeBookItems, which also tags each book and picks a row view type.
 * toHomeAlbumItems pairs album covers into top and bottom slots.
 */
package home

import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.home.data.HomeRvBookItemBean

/**
 * Converts each response bean in order and passes every display option unchanged to
 * buildHomeBookItems. An empty list yields no rows.
 */
fun List<AniBookResBean>.toHomeBookItems(
    masterTitle: String = "",
    subTitle: String = "",
    isAppend: Boolean = false,
    sourceData: NetCardDataBean? = null,
    isFlowBean: Boolean = false,
    isRecommendChild: Boolean = false
): List<HomeRvBookItemBean> {
    val list = mutableListOf<AniBookBean>()
    for (resBean in this) {
        list.add(resBean.toAniBookBean())
    }
    return list.buildHomeBookItems(
        masterTitle = masterTitle,
        subTitle = subTitle,
        isAppend = isAppend,
        sourceData = sourceData,
        isFlowBean = isFlowBean,
        isRecommendChild = isRecommendChild
    )
}

/**
 * Pairs covers as top and bottom of one row. For example, 5 covers give rows (0,1), (2,3) and
 * (4,null), and a single cover gives one row with a null bottom.
 */
fun List<AblumCoverBean>.toHomeAlbumItems(): List<HomeAlbumItemBean> {
    val list = mutableListOf<HomeAlbumItemBean>()
    var i = 0
    while (i <= this.size) {
        if (i >= this.size) {
            //如果来到最后一条数据，则退出
            break
        }
        // The first row uses the positional constructor with two null slots. Its bottom cover is
        // read only when more than one cover exists, which avoids indexing past a one-item list.
        val itemBean = if (i == 0) {
            HomeAlbumItemBean(
                false,
                null,
                null,
                this[i],
                if (this.size != 1)
                    this[i + 1] else null
            )
        } else {
            HomeAlbumItemBean(
                false,
                topAlbumBean = this[i],
                bottomAlbumBean = if (i + 1 < this.size)
                    this[i + 1] else null
            )
        }
        list.add(itemBean)

        i += 2
    }

    return list
}


/**
 * Places books two per row and calls putAnalyseExtObj with the flow flag on every book it places.
 * With at most two books, the single row gets type 2 when appending and 3 otherwise. In longer
 * lists, a row starting before size-2 gets type 0 if it is the first row and not appended, else 1,
 * and the last row gets type 2. For example, 5 books give rows at 0, 2 and 4 with types 0, 1 and
 * 2.
 */
fun List<AniBookBean>.buildHomeBookItems(
    masterTitle: String = "",
    subTitle: String = "",
    isAppend: Boolean = false,
    sourceData: NetCardDataBean? = null,
    isFlowBean: Boolean = false,
    isRecommendChild: Boolean = false
): List<HomeRvBookItemBean> {
    val list = mutableListOf<HomeRvBookItemBean>()

    val size = this.size
    var i = 0
    while (i <= size) {
        if (i >= size) {
            //如果来到最后一条数据，则退出
            break
        }
        val firstBookBean = this[i]
        firstBookBean.putAnalyseExtObj(
            "CACHE_KEY_IS_FLOW_BEAN",
            isFlowBean
        )
        val secondBookBean = if (i + 1 < size) { //如果有两个
            this[i + 1].also {
                it.putAnalyseExtObj(
                    "CACHE_KEY_IS_FLOW_BEAN",
                    isFlowBean
                )
            }
        } else null
        //列表项类型，只有类型0带标题
        val itemViewType = if (size <= 2) {
            if (isAppend) 2
            else 3
        } else if (i < (size - 2)) {
            if (i == 0 && !isAppend) 0
            else 1
        } else {
            2
        }
        // When isAppend is true no row gets type 0, so appended pages never carry the titles.
        val itemBean = if (itemViewType == 0) {
            HomeRvBookItemBean(
                firstBookBean,
                secondBookBean,
                itemViewType,
                title = masterTitle,
                subTitle = subTitle,
                sourceData = sourceData,
                isFlowBean = isFlowBean,
                isRecommendChild = isRecommendChild
            )
        } else {
            HomeRvBookItemBean(
                firstBookBean,
                secondBookBean,
                itemViewType,
                sourceData = sourceData,
                isFlowBean = isFlowBean,
                isRecommendChild = isRecommendChild
            )
        }
        list.add(itemBean)
        i += 2
    }

    return list
}
