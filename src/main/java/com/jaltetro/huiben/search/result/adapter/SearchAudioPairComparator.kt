/*
 * DiffUtil callback for paired audio rows: a row's identity is both slots' ids, and its content
 * equality uses the item's own equals.
 */
package com.jaltetro.huiben.search.result.adapter

import androidx.recyclerview.widget.DiffUtil
import searchitem.SearchAudioItem

object SearchAudioPairComparator : DiffUtil.ItemCallback<SearchAudioItem>() {
    override fun areItemsTheSame(oldItem: SearchAudioItem, newItem: SearchAudioItem): Boolean {
        // Null ids compare equal, so two rows with both slots empty count as the same item.
        return oldItem.top?.id == newItem.top?.id && oldItem.bottom?.id == newItem.bottom?.id
    }

    override fun areContentsTheSame(oldItem: SearchAudioItem, newItem: SearchAudioItem): Boolean {
        return oldItem == newItem
    }
}
