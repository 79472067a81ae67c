/*
 * Shows AniBookBean items as AniBookCoverView cells built in code. The item whose resId matches
 * the constructor's resId gets a selected icon, and scrollToSelected can bring that item near the
 * middle of the list. A partial update whose first payload is a LocalBookInfo only refreshes
 * download progress instead of rebinding the cell. Every cell shares one BookClickHandler. When
 * the top activity is the Ella reader, that handler requires non-ELLA books to be downloaded and
 * then dismisses every DialogFragment in that activity.
 */
package com.jaltetro.huiben.home.read

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import logging.Logger2
import resources.DimenIds
import resources.DrawableRes2

/**
 * The layout id is 0 because onCreateViewHolder builds the view directly and never inflates a
 * layout.
 */
class ReadEndAlbumBookAdapter(private val resId: String, data: MutableList<AniBookBean>?) :
    BaseQuickAdapter<AniBookBean, BaseViewHolder>(0, data) {

    /**
     * One stateless handler is shared by all cells.
     */
    private val clickHandler = BookClickHandler()

    override fun convert(holder: BaseViewHolder, item: AniBookBean) {
        val view = holder.itemView
        var bookView: AniBookCoverView? = null
        // onCreateViewHolder always creates an AniBookCoverView; binding is skipped for any other
        // view.
        if (view is AniBookCoverView) {
            bookView = view
        } else {
            return
        }
        bookView.setBookClickCallback(clickHandler)
        // resId is fixed at construction, so the selected item cannot change while this adapter is
        // in use.
        if (resId == item.resId) {
            bookView.setExtraIcon(true, DrawableRes2.selectedIcon)
        } else {
            bookView.setExtraIcon(false)
        }
        bookView.bind(item)
    }

    // 将当前绘本滚动到列表中间
    fun scrollToSelected() {
        // The loop does not stop at the first match, so with duplicate resIds every match scrolls
        // and the last one decides.
        data.forEachIndexed { index, item ->
            if (item.resId == resId) {
                val dimenId =
                    if (DeviceUtils2.isTablet()) DimenIds.tabletItemWidth else DimenIds.itemWidth
                val layoutManager = recyclerView.layoutManager
                val itemWidth = recyclerView.resources.getDimension(dimenId)
                if (layoutManager is LinearLayoutManager) {
                    // The offset places the item's start so its centre sits near the list's
                    // middle. For example, a width of 1000 and an item width of 200 give 500 - 100
                    // = 400, minus DensityUtils.dimenIntToPx(10). If the list has not been laid
                    // out yet, its width is 0 and the offset is negative.
                    layoutManager.scrollToPositionWithOffset(
                        index,
                        recyclerView.width / 2 - itemWidth.toInt() / 2 - DensityUtils.dimenIntToPx(
                            10
                        )
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, this is a full bind that runs through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val firstPayload = payloads[0]
        // Only the first payload is checked; any other payload type leaves the cell unchanged.
        if (firstPayload is LocalBookInfo) {
            (holder.itemView as AniBookCoverView).updateDownloadProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The cell is created in code, and no layout params are set here.
        return BaseViewHolder(AniBookCoverView(context))
    }

    class BookClickHandler : BookBindCallback {

        // 非 ELLA 绘本需已下载，随后关闭当前页面上的所有对话框
        override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {
            val topActivity = ActivityUtils.getTopActivity()
            // Outside the Ella reader activity, a click does nothing here.
            if (AniBookUtil.isEllaReaderActivity(topActivity)) {
                if (bookBean.bookType != AniBookType.ELLA) {
                    val downloaded = AdServiceProvider.getBookDownloadService()?.isDownloaded(bookBean)
                    // A missing download service counts as not downloaded, because null is not
                    // equal to true.
                    if (downloaded != true) {
                        Logger2.error("绘本还没有下载")
                        return
                    }
                }
                (topActivity as FragmentActivity).run {
                    val fragments = supportFragmentManager.fragments
                    fragments.forEach { f ->
                        if (f is DialogFragment) {
                            f.dismiss()
                        }
                    }
                }
            }
        }

    }
}
