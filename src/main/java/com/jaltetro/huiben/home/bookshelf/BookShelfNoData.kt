/*
 * Row for the no-data layout, itemType 5; the adapter binds nothing on it.
 */
package com.jaltetro.huiben.home.bookshelf

class BookShelfNoData : BookShelfItemData {
    override val itemType: Int = 5
}
