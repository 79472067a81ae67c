/*
 * Binds a mixed list of bookshelf rows to a RecyclerView, with each row's itemType choosing a
 * layout (registered in init) and a bind method (chosen in convert). Book and album rows follow
 * the same steps. bindDivider styles the row background, and the top slot is always bound. The
 * bottom slot starts hidden and is shown only for a real or load-more entry; otherwise a tappable
 * space logs a click and runs finishAction. Positions returned by findBookPositions can be
 * notified with a LocalBookInfo payload, which the payload overload of onBindViewHolder routes to
 * a download-state refresh instead of a full rebind.
 */
package com.jaltetro.huiben.home.bookshelf

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import bookcover.BookCoverBinder
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.anibook.jojo.pic.loadImageRes
import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.widget.AniBookAlbumView
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.isLocalBookRelated
import res.ColorRes
import res.DimenIds
import res.DrawableRes
import res.LayoutRes
import res.ViewIds

/**
 * finishAction runs when the placeholder space in an empty bottom slot of a book or album row is
 * tapped.
 */
class BookShelfAdapter(data: MutableList<BookShelfItemData>, private val finishAction: () -> Unit) :
    BaseMultiItemQuickAdapter<BookShelfItemData, BaseViewHolder>(data) {

    /**
     * These numbers must match the itemType values of the row classes: 1 placeholder, 2 title, 3
     * album, 4 book, 5 no data, 6 recommend title. Types 2 and 6 share one layout.
     */
    init {
        addItemType(2, LayoutRes.item_bookshelf_bookitem_title)
        addItemType(6, LayoutRes.item_bookshelf_bookitem_title)
        addItemType(3, LayoutRes.item_bookshelf_bookitem_album)
        addItemType(4, LayoutRes.item_bookshelf_bookitem_book)
        addItemType(5, LayoutRes.item_bookshelf_bookitem_nodata)
        addItemType(1, LayoutRes.item_bookshelf_bookitem_placeholder)
    }

    override fun convert(holder: BaseViewHolder, item: BookShelfItemData) {
        // Type 5 has no branch, so its layout shows as inflated with nothing bound. Each cast
        // throws if a row reports a type that does not match its class.
        when (item.itemType) {
            1 -> bindPlaceHolder(holder, item as BookShelfPlaceHolder)
            2 -> bindTitle(holder, item as BookShelfTitle)
            6 -> bindRecommendTitle(holder)
            4 -> setBook(holder, item as BookShelfBook)
            3 -> setAlbum(holder, item as BookShelfAlbum)
        }
    }

    private fun bindTitle(holder: BaseViewHolder, bookShelfTitle: BookShelfTitle) {
        val imgBookshelfTitle = holder.getView<AppCompatImageView>(ViewIds.img_bookshelf_title)
        // The title row's height is applied to the layout params as given, with no dp conversion,
        // unlike the placeholder width.
        imgBookshelfTitle.layoutParams.height = bookShelfTitle.height
        imgBookshelfTitle.loadImageRes(bookShelfTitle.resId)
    }

    private fun bindRecommendTitle(holder: BaseViewHolder) {
        val imgBookshelfTitle = holder.getView<AppCompatImageView>(ViewIds.img_bookshelf_title)
        // The bottom padding is the device-specific dimension plus 35 dp in pixels, and the width
        // is 43 dp on tablets or 30 dp otherwise.
        val bottom = context.resources.getDimension(if (DeviceUtils.isTablet()) DimenIds.book_shelf_recommend_bottom_padding_pad else DimenIds.book_shelf_recommend_bottom_padding)
        imgBookshelfTitle.setPadding(0, 0, 0, bottom.toInt() + DensityUtils.dimenIntToPx(35))
        imgBookshelfTitle.layoutParams.width = DensityUtils.dimenIntToPx(if (DeviceUtils.isTablet()) 43 else 30)
        imgBookshelfTitle.loadImageRes(DrawableRes.bookshelf_recommend)
    }

    private fun setAlbum(holder: BaseViewHolder, bookShelfAlbum: BookShelfAlbum) {
        val clItemBg = holder.getView<View>(ViewIds.cl_album_item_background)
        val space = holder.getView<View>(ViewIds.space)
        bindDivider(clItemBg, bookShelfAlbum.isRecommend, bookShelfAlbum.isLast)
        val albumView1 = holder.getView<AniBookAlbumView>(ViewIds.bv_top)
        val topAlbumBean = bookShelfAlbum.itemBean.topAlbumBean
        val analyseBookShelf1 = topAlbumBean.analyseObj?.getString("ANALYSE_BOOK_SHELF_HJ")
        bindAlbum(albumView1, topAlbumBean, analyseBookShelf1)

        val albumView2 = holder.getView<AniBookAlbumView>(ViewIds.bv_bottom)
        // Holders are recycled, so the space and bottom slot are reset before each bind. INVISIBLE
        // keeps the bottom slot's room in the layout.
        holder.setGone(ViewIds.space, true)
        albumView2.visibility = View.INVISIBLE
        // Without a bottom bean, the row keeps an invisible bottom slot and no space.
        val bottomAlbumBean = bookShelfAlbum.itemBean.bottomAlbumBean ?: return
        val analyseBookShelf2 = bottomAlbumBean.analyseObj?.getString("ANALYSE_BOOK_SHELF_HJ")
        // An albumId of -1 that is not load-more counts as an empty slot, so the placeholder space
        // is shown instead of a second album.
        if (bottomAlbumBean.albumId != -1 || bottomAlbumBean.isLoadMore) {
            albumView2.visibility = View.VISIBLE
            bindAlbum(albumView2, bottomAlbumBean, analyseBookShelf2)
        } else {
            space.setOnClickListener {
                AnalyseUtil.appClick {
                    put("\$screen_name", "书架详情页")
                    put("\$element_name", "fixedposition_合辑书架-占位符")
                }
                finishAction()
            }
            holder.setGone(ViewIds.space, false)
        }
    }

    private fun setBook(holder: BaseViewHolder, bookShelfBook: BookShelfBook) {
        val clItemBg = holder.getView<View>(ViewIds.cl_book_item_background)
        val space = holder.getView<View>(ViewIds.space)
        bindDivider(clItemBg, bookShelfBook.isRecommend, bookShelfBook.isLast)

        val topCover = holder.getView<AniBookCoverView>(ViewIds.bc_top)
        topCover.bind(bookShelfBook.itemBean.topBookBean)
        val bottomCover = holder.getView<AniBookCoverView>(ViewIds.bc_bottom)
        holder.setGone(ViewIds.space, true)
        bottomCover.visibility = View.INVISIBLE
        // A missing bottom bean leaves the slot invisible, and the space stays gone.
        val bottomBookBean = bookShelfBook.itemBean.bottomBookBean ?: return
        // A bookType of UNKNOWN without load-more is treated as an empty slot, which brings up the
        // tappable space.
        if (bottomBookBean.bookType != AniBookType.UNKNOWN || bottomBookBean.isLoadMore) {
            bottomCover.visibility = View.VISIBLE
            bottomCover.bind(bottomBookBean)
        } else {
            space.setOnClickListener {
                AnalyseUtil.appClick {
                    put("\$screen_name", "书架详情页")
                    put("\$element_name", "fixedposition_绘本书架-占位符")
                }
                finishAction()
            }
            holder.setGone(ViewIds.space, false)
        }
    }

    /**
     * The click callback receives the bound bean, which may be null. A load-more entry opens the
     * bookshelf screen; any other entry opens the album screen with its id, title and card name.
     */
    private fun bindAlbum(albumView: AniBookAlbumView, albumBean: AblumCoverBean, analyseElement: String?) {
        albumView.bindData(albumBean) {
            AnalyseUtil.appClick {
                put("\$screen_name", "书架详情页")
                put("\$element_name", buildElementName(analyseElement))
                put("album_name", "album_${it?.title}")
                put("album_id", "album_${it?.albumId}")
            }
            if (it?.isLoadMore == true) {
                BookNavigationServiceProvider.service?.startBookshelfActivity(context)
            } else {
                BookNavigationServiceProvider.service?.startBookAlbumActivity(context, it?.albumId, it?.title, it?._card_name, "card_书架页")
            }
        }
    }

    /**
     * For example, "推荐合辑" becomes "recommend_推荐合辑". A null element name becomes
     * "fixedposition_null" through string templating.
     */
    private fun buildElementName(analyseElement: String?) =
        if (analyseElement?.contains("推荐") == true) "recommend_$analyseElement" else "fixedposition_$analyseElement"

    /**
     * Recommend rows hide the background entirely. Other rows get a solid divider colour, except
     * the last row, which gets a tablet-specific or phone-specific drawable.
     */
    private fun bindDivider(background: View, isRecommend: Boolean, isLast: Boolean) {
        if (isRecommend) {
            background.visibility = View.GONE
            return
        }
        background.visibility = View.VISIBLE
        if (!isLast) {
            background.setBackgroundColor(context.getColor(ColorRes.bookShelf_list_divider))
        } else {
            background.setBackgroundResource(if (DeviceUtils.isTablet()) DrawableRes.pad_bookshelf_list_last_divider else DrawableRes.bookshelf_list_last_divider)
        }
    }

    private fun bindPlaceHolder(holder: BaseViewHolder, placeHolder: BookShelfPlaceHolder) {
        val space = holder.getView<View>(ViewIds.place_holder_space)
        // The stored width is treated as dp and converted to pixels on each bind.
        space.layoutParams.width = DensityUtils.dimenIntToPx(placeHolder.width)
    }

    /**
     * Returns indices in data order and is empty when nothing matches. Only book rows are tested,
     * so album rows never appear.
     */
    fun findBookPositions(localBookInfo: LocalBookInfo): MutableList<Int> {
        val positions = mutableListOf<Int>()
        if (data.isEmpty()) return positions
        data.forEachIndexed { index, itemData ->
            if (itemData is BookShelfBook && itemData.itemBean.isLocalBookRelated(localBookInfo)) {
                positions.add(index)
            }
        }
        return positions
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // Only the first payload is read. A non-empty payload list on a non-book row falls through
        // to the full bind in super.
        if (payloads.isNotEmpty() && item is BookShelfBook) {
            val payload = payloads[0]
            // On a book row, a payload that is not a LocalBookInfo leaves the holder untouched.
            if (payload !is LocalBookInfo) return
            BookCoverBinder.updateDownloadState(
                item.itemBean,
                holder.getView(ViewIds.bc_top),
                holder.getView(ViewIds.bc_bottom),
                payload
            )
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
