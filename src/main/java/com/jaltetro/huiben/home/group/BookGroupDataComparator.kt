package com.jaltetro.huiben.home.group

import androidx.recyclerview.widget.DiffUtil
import com.jaltetro.huiben.home.data.HomeRvBookItemBean

/**
 * Diff callback of the book-list page: the same item while its top book is the same book.
 */
object BookGroupDataComparator : DiffUtil.ItemCallback<HomeRvBookItemBean>() {
    override fun areItemsTheSame(oldItem: HomeRvBookItemBean, newItem: HomeRvBookItemBean): Boolean {
        return oldItem.topBookBean.bookCode == newItem.topBookBean.bookCode
    }

    override fun areContentsTheSame(oldItem: HomeRvBookItemBean, newItem: HomeRvBookItemBean): Boolean {
        return oldItem.topBookBean == newItem.topBookBean && oldItem.bottomBookBean == newItem.bottomBookBean &&
            oldItem.areaType == newItem.areaType
    }
}
