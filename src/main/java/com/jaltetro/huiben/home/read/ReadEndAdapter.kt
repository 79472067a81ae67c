/*
 * Binds rows of the end-of-reading book list, using a tablet or phone item layout chosen by
 * DeviceUtils. Each row holds a left and a right cover, which BookCoverBinder fills from one
 * HomeRvBookItemBean. A full bind attaches a shared click handler to both covers. A partial bind
 * with a LocalBookInfo payload only refreshes download state. When the top activity is the reader,
 * the handler rejects non-ELLA books that are not downloaded and otherwise dismisses every open
 * dialog fragment.
 */
package com.jaltetro.huiben.home.read

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import bookcover.BookCoverBinder
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DeviceUtils
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import res.LayoutRes2
import res.ViewIds
import toast.ToastUtils

/**
 * 阅读结束页绘本列表适配器
 */
class ReadEndAdapter() : BaseQuickAdapter<HomeRvBookItemBean, BaseViewHolder>(if (DeviceUtils.isTablet()) {LayoutRes2.itemTablet} else {LayoutRes2.itemPhone}) {
    // A single handler with no state serves every cover the adapter binds.
    private val bookClickListener = BookClickHandler()

    override fun convert(holder: BaseViewHolder, item: HomeRvBookItemBean) {
        val leftBookCover = holder.getView<AniBookCoverView>(ViewIds.leftBookCover)
        val rightBookCover = holder.getView<AniBookCoverView>(ViewIds.rightBookCover)
        leftBookCover.setBookClickCallback(bookClickListener)
        rightBookCover.setBookClickCallback(bookClickListener)

        BookCoverBinder.bindBookCovers(leftBookCover, rightBookCover, item)
    }

    override fun convert(holder: BaseViewHolder, item: HomeRvBookItemBean, payloads: List<Any>) {
        // Empty payloads are left to the base implementation; only partial updates are handled
        // below.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
            return
        }

        val leftBookCover = holder.getView<AniBookCoverView>(ViewIds.leftBookCover)
        val rightBookCover = holder.getView<AniBookCoverView>(ViewIds.rightBookCover)
        // Only the first payload is read. It is cast unchecked, so any other type in that slot
        // throws ClassCastException.
        BookCoverBinder.updateDownloadState(
            item, leftBookCover, rightBookCover,
            payloads[0] as LocalBookInfo
        )
    }

    // 绘本点击事件处理
    private class BookClickHandler : BookBindCallback  {
        override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {
            val activity = ActivityUtils.getTopActivity()
            // When the top activity is not the reader, a click does nothing here.
            if (AniBookUtil.isEllaReaderActivity(activity)) { // 非ELLA绘本需已下载到本地
                if (bookBean.bookType != AniBookType.ELLA) {
                    val isDownload =
                        AdServiceProvider.get()?.isDownloaded(bookBean) == true
                    if (!isDownload) {
                        ToastUtils.showShort("绘本还没有下载")
                        return
                    }
                }
                // 关闭所有弹框
                val fragmentManager = (activity as FragmentActivity).supportFragmentManager;
                // Every DialogFragment in the top activity's fragment manager is dismissed; other
                // fragments stay attached.
                for (fg in fragmentManager.fragments) {
                    if (fg is DialogFragment) {
                        fg.dismiss()
                    }
                }
            }
        }
    }
}
