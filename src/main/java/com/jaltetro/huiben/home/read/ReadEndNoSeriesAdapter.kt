/*
 * Adapter whose rows each hold two stacked AniBookCoverViews, bookCover1 on top and bookCover2
 * below, taken from a pad or phone layout. A full bind sets the shared click handler on both
 * covers and lets BookCoverAnimator bind them from the row item. A payload bind passes the first
 * payload, as a LocalBookInfo, to BookCoverAnimator.update. Clicks behave as in the liked-books
 * adapter: a non-ELLA book must be downloaded, and then the top activity's DialogFragments are
 * dismissed.
 */
package com.jaltetro.huiben.home.read

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import bookcover.BookCoverAnimator
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookClickCallback
import logging.Logger2 as Logger
import res.IdRes
import res.LayoutRes2

/**
 * The layout id is chosen once, when the adapter is constructed.
 */
class ReadEndNoSeriesAdapter : BaseQuickAdapter<HomeRvBookItemBean, BaseViewHolder>(
                            layoutResId = if (DeviceUtil.isPad()) LayoutRes2.noSeriesPad else LayoutRes2.noSeries) {

    override fun convert(holder: BaseViewHolder, item: HomeRvBookItemBean) {
        // Both convert methods pass the bookCover1 view first, as the top book, so keep that order.
        val topCover = holder.getView<AniBookCoverView>(IdRes.bookCover1)
        val bottomCover = holder.getView<AniBookCoverView>(IdRes.bookCover2)
        // Set on every bind because row views are recycled; both covers share one handler.
        bottomCover.setBookClickCallback(bookClickHandler)
        topCover.setBookClickCallback(bookClickHandler)
        BookCoverAnimator.bind(topCover, bottomCover, item)
    }

    override fun convert(holder: BaseViewHolder, item: HomeRvBookItemBean, payloads: List<Any>) {
        // With no payloads, the base class performs the full bind through the two-argument
        // convert.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
            return
        }
        val topCover = holder.getView<AniBookCoverView>(IdRes.bookCover1)
        val bottomCover = holder.getView<AniBookCoverView>(IdRes.bookCover2)
        // Only the first payload is used, and it is cast without a check, so partial updates sent
        // to this adapter must carry a LocalBookInfo.
        BookCoverAnimator.update(item, topCover, bottomCover, payloads[0] as LocalBookInfo)
    }

    /**
     * Holds no state, so one instance serves every cover in every row.
     */
    private val bookClickHandler = BookClickHandler()

    class BookClickHandler: BookClickCallback {

        override fun onBookClick(bookView: AniBookCoverView, bookBean: AniBookBean) {
            val target = ActivityUtils.getTopActivity()
            if (AniBookUtil.canShow(target)) {
                // ELLA books are exempt; a null service or a false result both stop the click
                // here.
                if (bookBean.bookType != AniBookType.ELLA && ActionServiceProvider.service()?.isDownloaded(bookBean) != true) {
                    Logger.e("绘本还没有下载")
                    return
                }
                val fragments = (target as FragmentActivity).supportFragmentManager.fragments
                // Dismisses each DialogFragment held directly by the top activity; nested ones are
                // not reached.
                fragments.forEach {
                    // 关闭所有的 DialogFragment
                    if (it is DialogFragment) {
                        it.dismiss()
                    }
                }
            }
        }
    }
}
