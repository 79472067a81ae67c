/*
 * Binds a horizontal strip of series book covers and marks with a badge the book whose resId
 * matches the one passed in; it can also scroll that book to the middle. Each row is an
 * AniBookCoverView created in code, so the layout id 0 given to the base adapter is not used by
 * the overridden onCreateViewHolder. A LocalBookInfo payload only refreshes download progress
 * instead of rebinding. All covers share one ClickCallback, which closes open dialogs once a book
 * may be opened.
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
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookClickCallback
import logging.Logger2 as Logger
import res.BadgeResIds
import res.DimenRes

class ReadEndSeriesBookAdapter(resId: String, data: MutableList<AniBookBean>?) :
    BaseQuickAdapter<AniBookBean, BaseViewHolder>(0, data) {
    private val selectedResId = resId
    private val clickCallback = ClickCallback()
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(AniBookCoverView(context))
    }
    
    override fun convert(holder: BaseViewHolder, item: AniBookBean) {
        val itemView = holder.itemView
        if (itemView !is AniBookCoverView) return
        itemView.setBookClickCallback(clickCallback)
        
        // The else branch clears the badge, because a recycled view may still show it from an
        // earlier item.
        if (selectedResId == item.resId) {
            itemView.setExtraIcon(true, BadgeResIds.selected_badge)
        } else {
            itemView.setExtraIcon(false)
        }
        itemView.bind(item)
    }
    
    fun scrollToSelected() {
        for (i in data.indices) {
            val bookBean = data[i]
            if (bookBean.resId == selectedResId) {
                // Worked offset: a width of 1080px, a 300px cover and dpToPx(10) of 30px give 540
                // - 150 - 30 = 360. The cover's start then sits 360px in, near the middle. This
                // needs a measured width; at width 0 the offset is negative.
                val resId: Int =
                    if (DeviceUtil.isPad()) DimenRes.book_cover_width_pad
                    else DimenRes.book_cover_width
                val layoutManager = recyclerView.layoutManager
                val dimension = recyclerView.resources.getDimension(resId)
                if (layoutManager is LinearLayoutManager) {
                    // 偏移量至居中
                    layoutManager.scrollToPositionWithOffset(
                        i,
                        recyclerView.width / 2 - (dimension.toInt() / 2) - DensityUtil.dpToPx(6 + 4)
                    )
                }
            }
        }
    }
    
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind through convert; otherwise only the first payload is
        // checked.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        if (payloads[0] is LocalBookInfo) {
            (holder.itemView as AniBookCoverView).updateDownloadProgress()
        }
    }
    
    private class ClickCallback : BookClickCallback {
        /**
         * Books other than ELLA type must already be downloaded, or the click is logged and
         * ignored. When allowed, every DialogFragment in the top activity is dismissed; the
         * callback itself opens nothing.
         */
        override fun onBookClick(bookView: AniBookCoverView, bookBean: AniBookBean) {
            val topActivity = ActivityUtils.getTopActivity()
            if (AniBookUtil.canShowOn(topActivity)) {
                if (bookBean.bookType != AniBookType.ELLA) {
                    // 结束页点击,判断是否已经下载好
                    if (ActionServiceProvider.get()?.isDownloaded(bookBean) != true) {
                        Logger.e("绘本还没有下载")
                        return
                    }
                }
                // 结束页点击后，关闭dialog
                val fragments = (topActivity as FragmentActivity).supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is DialogFragment) {
                        fragment.dismiss()
                    }
                }
            }
        }
    }
}
