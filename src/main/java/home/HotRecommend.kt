/*
 * Reports whether the featured recommendBean, or any book in bookBeanList, is downloading for the
 * given local info.
 */
package home

import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HotRecommendBean

fun HotRecommendBean.hasDownloading(localBookInfo: LocalBookInfo): Boolean {
    if (recommendBean.isDownloading(localBookInfo)) {
        return true
    }
    return bookBeanList.firstOrNull { it.isDownloading(localBookInfo) } != null
}
