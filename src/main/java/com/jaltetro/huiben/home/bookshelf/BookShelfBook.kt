/*
 * Row model for a pair of book covers, rendered as itemType 4, with divider-choosing flags.
 */
package com.jaltetro.huiben.home.bookshelf

import com.jaltetro.huiben.widget.RvBookItemBean

data class BookShelfBook(val itemBean: RvBookItemBean, val isRecommend: Boolean, val isLast: Boolean) : BookShelfItemData {

    override val itemType: Int = 4
}
