/*
 * Binds paged ranking entries into rows that show a book cover and a rank icon. PagingDataAdapter
 * diffs each new page through ItemCallback, matching rows by book code and comparing the whole
 * RankBook value. A plain bind goes through the two-argument onBindViewHolder. A payload bind
 * whose first payload is a LocalBookInfo only refreshes the cover's download progress and leaves
 * the rest of the row as it is. The icon and cover style depend on the adapter position.
 */
package com.jaltetro.huiben.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.AccountOperations
import com.jaltetro.huiben.rank.RankLayoutIds
import com.jaltetro.huiben.rank.RankViewIds
import com.jaltetro.huiben.rank.bean.RankBook
import com.jaltetro.huiben.widget.AniBookCoverView

class RankListAdapter : PagingDataAdapter<RankBook, BaseViewHolder>(ItemCallback()) {

    /**
     * Positions 0, 1 and 2 each get their own icon, and any later position (for example 7) uses
     * rankOtherIcon.
     */
    private fun getRankIconRes(position: Int) = when (position) {
        0 -> AccountOperations.rankFirstIcon
        1 -> AccountOperations.rankSecondIcon
        2 -> AccountOperations.rankThirdIcon
        else -> AccountOperations.rankOtherIcon
    }

    /**
     * Only positions 0 and 1 have their own style, so position 2 gets rankOtherStyle even though
     * it has the third icon.
     */
    private fun getRankStyleRes(position: Int) = when (position) {
        0 -> AccountOperations.rankFirstStyle
        1 -> AccountOperations.rankSecondStyle
        else -> AccountOperations.rankOtherStyle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(RankLayoutIds.secondLayoutId, parent, false))
            .apply {
                // The cover scale is set once when the holder is created, because recycled holders
                // keep it.
                getViewOrNull<AniBookCoverView>(RankViewIds.bookCover)?.setScale(1.41f)
            }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is examined; any other payload type returns without touching the
        // row.
        with(payloads[0]) {
            if (this !is LocalBookInfo) return
            holder.getViewOrNull<AniBookCoverView>(RankViewIds.bookCover)?.updateDownloadProgress()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        val bookCoverView = holder.getView<AniBookCoverView>(RankViewIds.bookCover)
        // When getItem returns null, the cover keeps whatever the recycled holder last showed, but
        // the rank icon below is still updated.
        item?.book?.let { book ->
            bookCoverView.bind(book)
            // The extra icon is shown only for the first three positions (0 to 2).
            bookCoverView.setExtraIcon(position <= 2, getRankStyleRes(position))
        }
        holder.setImageResource(RankViewIds.rankIcon, getRankIconRes(position))
    }

    class ItemCallback : DiffUtil.ItemCallback<RankBook>() {
        override fun areItemsTheSame(oldItem: RankBook, newItem: RankBook): Boolean {
            // Rows are matched by bookCode alone, so an entry whose other fields change is updated
            // in place rather than replaced.
            return oldItem.book.bookCode == newItem.book.bookCode
        }

        override fun areContentsTheSame(oldItem: RankBook, newItem: RankBook): Boolean {
            return oldItem == newItem
        }
    }

}
