package com.jaltetro.huiben.home.content

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.home.data.HomeRvBookItemBean

/**
 * Diff callback of the home card list. Items of different view types are never the same; book
 * pairs are matched by their top book, every other card by equality.
 */
object HomeDataComparator : DiffUtil.ItemCallback<TypedItem>() {
    override fun areItemsTheSame(oldItem: TypedItem, newItem: TypedItem): Boolean {
        if (oldItem.type != newItem.type) return false
        if (oldItem is HomeRvBookItemBean && newItem is HomeRvBookItemBean) {
            return oldItem.topBookBean.bookCode == newItem.topBookBean.bookCode
        }
        return oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: TypedItem, newItem: TypedItem): Boolean {
        if (oldItem is HomeRvBookItemBean && newItem is HomeRvBookItemBean) {
            return oldItem.topBookBean == newItem.topBookBean && oldItem.bottomBookBean == newItem.bottomBookBean
        }
        return oldItem == newItem
    }
}
