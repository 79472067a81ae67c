/*
 * Spacer row, itemType 1, whose dp width becomes the spacer view's pixel width.
 */
package com.jaltetro.huiben.home.bookshelf

data class BookShelfPlaceHolder(val width: Int) : BookShelfItemData {
    override val itemType: Int = 1
}
