/*
 * Reports a downloading book for the given local info only when the ranking holds two or more
 * books.
 */
package com.jaltetro.huiben.rank

import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * 书籍多于一本且其中存在正在下载的书
 */
fun HomeRankBean.hasDownloadingBook(localBookInfo: LocalBookInfo): Boolean {
    if (books.count() <= 1) {
        return false
    }
    return books.firstOrNull { it.isDownloading(localBookInfo) } != null
}
