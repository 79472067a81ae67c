/*
 * Recommend heading row, itemType 6, drawn as a fixed image sized per device.
 */
package com.jaltetro.huiben.home.bookshelf

class BookShelfRecommendTitle : BookShelfItemData {

    override val itemType: Int = 6
}
