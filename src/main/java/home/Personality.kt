/*
 * Reports a downloading book only when bookBeanList holds at least two books. An empty or
 * single-item list yields false.
 */
package home

import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.PersonalityBean

fun PersonalityBean.hasDownloadingBook(localBookInfo: LocalBookInfo): Boolean {
    if (bookBeanList.size <= 1) {
        return false
    }
    return bookBeanList.firstOrNull { it.isDownloading(localBookInfo) } != null
}
