package com.jaltetro.huiben.home.bookshelf

import java.io.Serializable
import s1.a_2

/**
 * Every row type gives a fixed itemType that the adapter maps to a layout.
 */
interface BookShelfItemData : a_2, Serializable {
    override val itemType: Int
}
