/*
 * Tells the paging list when two card entries are the same item, by matching book code, and when
 * their shown contents match, by equality.
 */
package com.jaltetro.huiben.home.card

import androidx.recyclerview.widget.DiffUtil

object CardDataComparator : DiffUtil.ItemCallback<CardItemBean>() {
    override fun areItemsTheSame(oldItem: CardItemBean, newItem: CardItemBean): Boolean {
        return oldItem.bookBean?.bookCode == newItem.bookBean?.bookCode
    }

    override fun areContentsTheSame(oldItem: CardItemBean, newItem: CardItemBean): Boolean {
        return oldItem == newItem
    }
}
