/*
 * Section title row for the shelf: a drawable and a height, reported as item type 2.
 */
package com.jaltetro.huiben.home.bookshelf

import androidx.annotation.DrawableRes

// 分栏标题
data class BookShelfTitle(
    @DrawableRes val resId: Int,
    val height: Int
) : BookShelfItemData {
    override val itemType: Int = 2 // 分栏标题item类型
}
