/*
 * Paged grid adapter that turns book items into AniBookCoverView cells and album items into
 * AniBookAlbumView cells. View types are decided with peek, and a null item falls back to the type
 * key given to the constructor. Full binds read items with getItem. A partial bind whose first
 * payload is a LocalBookInfo on a book item never falls through to a full rebind. Rows are diffed
 * by book code or album id, then by equality.
 */
package com.jaltetro.huiben.home.bookshelf.more

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.bookshelf.BookShelfMoreItemData
import com.jaltetro.huiben.home.bookshelf.MoreAlbumItemData
import com.jaltetro.huiben.home.bookshelf.MoreBookItemData
import com.jaltetro.huiben.home.bookshelf.isBookDownloading
import com.jaltetro.huiben.home.widget.AniBookAlbumView
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.widget.AniBookCoverView

/**
 * Grid of the "more" shelf (BookShelfMoreActivity): the collected books (type HB) as book covers,
 * which open the book themselves, or the collected albums (type HJ), which open the album page. A
 * [LocalBookInfo] payload only updates the download progress of the book it concerns.
 */
class BookShelfMoreAdapter(private val type: String) :
    PagingDataAdapter<BookShelfMoreItemData, BaseViewHolder>(DIFF) {

    companion object {
        private const val TYPE_BOOK = 1
        private const val TYPE_ALBUM = 2

        private val DIFF = object : DiffUtil.ItemCallback<BookShelfMoreItemData>() {
            override fun areItemsTheSame(oldItem: BookShelfMoreItemData, newItem: BookShelfMoreItemData): Boolean {
                return when {
                    // A book and an album are never the same item, even if their codes match;
                    // mixed pairs fall to else.
                    oldItem is MoreBookItemData && newItem is MoreBookItemData -> oldItem.itemBean.bookCode == newItem.itemBean.bookCode
                    oldItem is MoreAlbumItemData && newItem is MoreAlbumItemData -> oldItem.itemBean.albumId == newItem.itemBean.albumId
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: BookShelfMoreItemData, newItem: BookShelfMoreItemData): Boolean {
                // Relies on the item classes' equals; when this is false the row is rebound.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // peek reads the item without triggering a page load. A null placeholder takes the album
        // type only when type equals albumStoreKey, and the book type otherwise.
        return when (peek(position)) {
            is MoreAlbumItemData -> TYPE_ALBUM
            is MoreBookItemData -> TYPE_BOOK
            else -> if (type == albumStoreKey) TYPE_ALBUM else TYPE_BOOK
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = if (viewType == TYPE_ALBUM) AniBookAlbumView(parent.context, null) else AniBookCoverView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // getItem may trigger loading of nearby pages; a null placeholder binds nothing and leaves
        // the recycled view unchanged.
        when (val item = getItem(position)) {
            is MoreBookItemData -> (holder.itemView as AniBookCoverView).bind(item.itemBean)
            is MoreAlbumItemData -> (holder.itemView as AniBookAlbumView).bindData(item.itemBean) {
                // If no navigation service is registered, the safe call does nothing and the tap
                // is ignored; the last argument is a fixed source label.
                BookNavigationServiceProvider.service?.startBookAlbumActivity(
                    holder.itemView.context, it.albumId, it.title, it._card_name, "card_书架页"
                )
            }
            else -> Unit
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked; for example, payloads [LocalBookInfo, other] are
        // treated as a progress update and the second payload is ignored.
        val payload = payloads.firstOrNull()
        val item = peek(position)
        if (payload is LocalBookInfo && item is MoreBookItemData) {
            if (item.isBookDownloading(payload)) {
                (holder.itemView as AniBookCoverView).updateDownloadProgress()
            }
            // Returns even when the book is not the one downloading, so such a payload never
            // causes a full rebind of a book card.
            return
        }
        // Other payloads, or none, go to the default, which does a full bind through
        // onBindViewHolder(holder, position).
        super.onBindViewHolder(holder, position, payloads)
    }
}
