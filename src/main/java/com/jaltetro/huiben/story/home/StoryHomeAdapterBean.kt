/*
 * Wraps one row for a multi-type adapter: type is returned as itemType to choose the row kind, and
 * data carries that row's payload, which setData can replace. Equality and hashing use both
 * fields.
 */
package com.jaltetro.huiben.story.home

import com.chad.library.adapter.base.entity.MultiItemEntity

class StoryHomeAdapterBean(private val type: Int = 0, private var data: Any? = null) : MultiItemEntity {
    fun getData() = data
    fun getType() = type
    fun setData(value: Any?) {
        this.data = value
    }

    override val itemType get() = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryHomeAdapterBean) return false
        if (type != other.type) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        // Standard 31-based hash: type 2 with null data gives 31 * 2 + 0 = 62.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoryHomeAdapterBean(type=$type, data=$data)"
    }


}
