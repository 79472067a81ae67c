/*
 * Common row type for the adapter's list; itemType selects the registered layout.
 */
package com.jaltetro.huiben.home.bookshelf

import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

interface BookShelfItemData : MultiItemEntity, Serializable {
    override val itemType: Int
}
