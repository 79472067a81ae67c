/*
 * Binds a horizontal list of album books to cover views and tags each book with album and card
 * analytics extras. The adapter registers itself as the click callback on each cover, and a click
 * remembers the selected book. Partial updates with a LocalBookInfo payload refresh the download
 * progress. When a download reaches status 4 for the remembered book, that book opens through the
 * ad service. selectByBookCode moves the last-read mark and scrolls the list to that item.
 */
package com.jaltetro.huiben.home.album

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback

class AlbumAdapter(data: MutableList<AlbumItem>, private val albumName: String, private val albumId: Int, private val cardName: String) :
    BaseQuickAdapter<AlbumItem, BaseViewHolder>(R.layout.home_item_album_book, data), BookBindCallback {
    /**
     * This is an index into data, and -1 means no item is marked as last read yet.
     */
    private var selectedPosition: Int = -1
    /**
     * Set by a cover click or by setSelectedBook, this decides which finished download opens a
     * book.
     */
    private var selectedBook: AniBookBean? = null

    override fun convert(holder: BaseViewHolder, item: AlbumItem) {
        val aniBook: AniBookCoverView = holder.getView(R.id.aniBook)
        aniBook.setScale(1.3f)
        // The extras are written on every bind, so the latest album values overwrite earlier ones.
        item.bean.putAnalyseExtObj("ANALYSE_ALBUM_BOOK_ALBUM_NAME", albumName)
        item.bean.putAnalyseExtObj("ANALYSE_ALBUM_BOOK_ALBUM_ID", albumId)
        item.bean.putAnalyseExtObj("ANALYSE_ALBUM_BOOK_CARD_NAME", cardName)
        aniBook.bind(item.bean)
        // isLastRead is toggled by selectByBookCode, which then calls notifyItemChanged so the
        // icon redraws.
        aniBook.setExtraIcon(item.isLastRead)
        aniBook.setBookClickCallback(this)
        // All three branches set both margins because views are recycled. In a one-item list,
        // position 0 matches first and gets 40dp left and 6dp right.
        when (getItemPosition(item)) {
            0 -> {
                (aniBook.layoutParams as RecyclerView.LayoutParams).leftMargin = DensityUtils.dp2px(40)
                (aniBook.layoutParams as RecyclerView.LayoutParams).rightMargin = DensityUtils.dp2px(6)
            }
            data.lastIndex -> {
                (aniBook.layoutParams as RecyclerView.LayoutParams).leftMargin = DensityUtils.dp2px(6)
                (aniBook.layoutParams as RecyclerView.LayoutParams).rightMargin = DensityUtils.dp2px(40)
            }
            else -> {
                (aniBook.layoutParams as RecyclerView.LayoutParams).leftMargin = DensityUtils.dp2px(6)
                (aniBook.layoutParams as RecyclerView.LayoutParams).rightMargin = DensityUtils.dp2px(6)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: AlbumItem, payloads: List<Any>) {
        // With no payload, a full bind runs through the normal convert path.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
            return
        }
        // Only the first payload is checked, and any other payload type changes nothing.
        if (payloads[0] !is LocalBookInfo) return
        val localBookInfo = payloads[0] as LocalBookInfo
        val aniBook: AniBookCoverView = holder.getView(R.id.aniBook)
        aniBook.updateDownloadProgress()
        // Any other status only refreshes progress. A finished download of a book that is not
        // selected does not open.
        if (localBookInfo.status == 4 && selectedBook?.bookCode == item.bean.bookCode) {
            AdServiceProvider.service()?.openBook(context, item.bean)
        }
    }

    override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {
        selectedBook = bookBean
    }

    fun setSelectedBook(aniBookBean: AniBookBean?) {
        selectedBook = aniBookBean
    }

    /**
     * This is a linear search that stops at the first match. If no book matches, it returns null
     * and changes neither the mark nor the scroll.
     */
    fun selectByBookCode(bookCode: String): AlbumItem? {
        data.indices.forEach { index ->
            if (data[index].bean.bookCode == bookCode) {
                // The old mark is cleared and redrawn first, so at most one item shows the
                // last-read icon.
                if (selectedPosition != -1) {
                    data[selectedPosition].isLastRead = false
                    notifyItemChanged(selectedPosition)
                }
                data[index].isLastRead = true
                selectedPosition = index
                notifyItemChanged(selectedPosition)
                val id = if (DeviceUtils2.isTablet()) {
                    R.dimen.home_album_book_width_pad
                } else {
                    R.dimen.home_album_book_width
                }
                // offset that puts the selected item in the middle of the list
                val scrollOffset = recyclerView.width / 2 - recyclerView.resources.getDimension(id).toInt() / 2 - DensityUtils.dp2px(20)
                val layoutManager = recyclerView.layoutManager
                // Under any other layout manager, the item is marked but the list does not scroll.
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(selectedPosition, scrollOffset)
                }
                return data[index]
            }
        }
        return null
    }

}
