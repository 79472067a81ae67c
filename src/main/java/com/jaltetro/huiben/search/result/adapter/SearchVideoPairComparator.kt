/*
 * Lets the paging adapter match search rows by the pair of video ids and redraw a row only when
 * its content changed.
 */
package com.jaltetro.huiben.search.result.adapter

import androidx.recyclerview.widget.DiffUtil
import searchitem.SearchVideoItem

object SearchVideoPairComparator : DiffUtil.ItemCallback<SearchVideoItem>() {

    override fun areItemsTheSame(oldItem: SearchVideoItem, newItem: SearchVideoItem): Boolean {
        val oldTopId = oldItem.top?.id
        val oldBottomId = oldItem.bottom?.id
        val newTopId = newItem.top?.id
        val newBottomId = newItem.bottom?.id
        // Two empty slots compare equal, so a top id 5 with no bottom matches another top 5 with
        // no bottom.
        return oldTopId == newTopId && oldBottomId == newBottomId
    }

    override fun areContentsTheSame(oldItem: SearchVideoItem, newItem: SearchVideoItem): Boolean {
        return oldItem == newItem
    }
}
