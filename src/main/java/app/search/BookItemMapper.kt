/*
 * Packs books into rows of two converted beans for the list widget, with every row carrying the
 * same titles and flow flag.
 */
package app.search

import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.widget.RvBookItemBean

fun List<AniBookResBean>.toRowItems(masterTitle: String? = "", subTitle: String? = "", isFlowBean: Boolean = false): List<RvBookItemBean> {
    val list = ArrayList<RvBookItemBean>()
    val total = size
    var i = 0
    while (i < total) {
        val first = this[i]
        val firstBean = first.toAniBookBean()
        // With an odd count, the last row gets null as its second bean; for example, 5 books give
        // 3 rows.
        val secondBean = if (i + 1 < total) this[i + 1].toAniBookBean() else null
        list.add(RvBookItemBean(firstBean, secondBean, 1, masterTitle, subTitle, isFlowBean))
        i += 2
    }
    return list
}
