/*
 * Row model for a pair of albums, rendered as itemType 3, with flags choosing its divider.
 */
package com.jaltetro.huiben.home.bookshelf

import com.jaltetro.huiben.home.data.HomeAlbumItemBean

data class BookShelfAlbum(val itemBean: HomeAlbumItemBean, val isRecommend: Boolean, val isLast: Boolean) :
    BookShelfItemData {
    override val itemType: Int = 3
}
