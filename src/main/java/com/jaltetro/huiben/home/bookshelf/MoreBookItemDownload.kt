/*
 * Tells whether the book behind a more-list item is currently downloading.
 */
package com.jaltetro.huiben.home.bookshelf

import com.jaltetro.huiben.entity.LocalBookInfo

fun MoreBookItemData.isBookDownloading(localBookInfo: LocalBookInfo): Boolean {
    if (itemBean.isDownloading(localBookInfo)) return true
    return false
}
