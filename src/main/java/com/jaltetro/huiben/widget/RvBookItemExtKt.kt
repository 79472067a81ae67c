/*
 * True when either book in the row, the top one or the optional bottom one, is downloading or has
 * the local book's id.
 */
package com.jaltetro.huiben.widget

import com.jaltetro.huiben.entity.LocalBookInfo

fun RvBookItemBean.isLocalBookRelated(localBookInfo: LocalBookInfo): Boolean {
    return (topBookBean.isDownloading(localBookInfo) || bottomBookBean?.isDownloading(localBookInfo) == true || topBookBean.bookCode == localBookInfo.bookId || bottomBookBean?.bookCode == localBookInfo.bookId)
}
