package com.jaltetro.huiben.home.record

import androidx.recyclerview.widget.DiffUtil
import com.jaltetro.huiben.home.data.HomeRvBookItemBean

/**
 * Diff callback of the reading-history list: one item per pair of books, the same item while its
 * top book is the same book.
 */
class ReadRecordDataComparator private constructor() : DiffUtil.ItemCallback<HomeRvBookItemBean>() {
    companion object {
        val instance by lazy { ReadRecordDataComparator() }
    }

    override fun areItemsTheSame(oldItem: HomeRvBookItemBean, newItem: HomeRvBookItemBean): Boolean {
        return oldItem.topBookBean.bookCode == newItem.topBookBean.bookCode
    }

    override fun areContentsTheSame(oldItem: HomeRvBookItemBean, newItem: HomeRvBookItemBean): Boolean {
        return oldItem.topBookBean == newItem.topBookBean && oldItem.bottomBookBean == newItem.bottomBookBean &&
            oldItem.areaType == newItem.areaType
    }
}
