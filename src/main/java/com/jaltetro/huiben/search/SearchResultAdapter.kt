/*
 * Binds each RvBookItemBean into two cover views per row, choosing the wide item layout on tablets
 * once at construction. Full binds go through convert. Partial binds that carry a LocalBookInfo
 * payload, as sent by the activity's refreshBookItem, only update download state.
 */
package com.jaltetro.huiben.search

import bookcover.BookCoverBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.RvBookItemBean

class SearchResultAdapter : BaseQuickAdapter<RvBookItemBean, BaseViewHolder>(
    if (DeviceUtils2.isTablet()) {
        SearchLayoutIds.wideItemLayout
    } else {
        SearchLayoutIds.itemLayout
    }
) {
    override fun convert(holder: BaseViewHolder, item: RvBookItemBean) {
        val firstCover = holder.getView<AniBookCoverView>(SearchViewIds.firstCover)
        val secondCover = holder.getView<AniBookCoverView>(SearchViewIds.secondCover)
        BookCoverBinder.bindBookCovers(firstCover, secondCover, item)
    }

    // Empty payloads fall back to a full bind through convert. Otherwise only the first payload is
    // checked, and a payload that is not a LocalBookInfo leaves the row unchanged. A null item
    // also skips the update.
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val item = getItem(position) ?: return
        if (payloads.size > 0 && payloads[0] is LocalBookInfo) {
            val firstCover = holder.getView<AniBookCoverView>(SearchViewIds.firstCover)
            val secondCover = holder.getView<AniBookCoverView>(SearchViewIds.secondCover)
            BookCoverBinder.updateDownloadState(item, firstCover, secondCover, payloads[0] as LocalBookInfo)
        }
    }
}
