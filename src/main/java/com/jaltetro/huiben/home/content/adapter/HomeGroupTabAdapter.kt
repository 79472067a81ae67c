/*
 * Binds home group tab items into tab views, using the pad or phone layout and tab height
 * depending on DeviceUtil.isPad(). convert first applies a positive item width to the view's
 * layout params, then picks a background. Tabs whose type is "TEXT" get the shared theme
 * background. Every other tab gets a StateListDrawable built from its selected and normal bitmaps,
 * and any missing or recycled bitmap falls back to the shared background. The selected flag is set
 * last, so the new background shows the matching state.
 */
package com.jaltetro.huiben.home.content.adapter

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.res.ResourcesCompat
import book.HomeGroupTabItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.util.DeviceUtil
import logging.Logger2 as Logger
import res.BadgeResIds
import res.DimenRes
import res.LayoutRes2

/**
 * Adapter for the home group tabs. Text tabs use the default background,
 * other tabs use their bitmaps as selected and normal state backgrounds.
 */
class HomeGroupTabAdapter :
    BaseQuickAdapter<HomeGroupTabItem, BaseViewHolder>(if (DeviceUtil.isPad()) (LayoutRes2.itemHomeGroupTabPad) else LayoutRes2.itemHomeGroupTab) {

    /**
     * Resolved once, on the first bitmap background, and then reused for every item; the bitmap
     * drawables' bounds take this height.
     */
    private val tabHeight: Int by lazy {
        if (DeviceUtil.isPad())
            context.resources.getDimensionPixelSize(DimenRes.homeGroupTabHeightPad)
        else
            context.resources.getDimensionPixelSize(DimenRes.homeGroupTabHeight)
    }

    private fun bindBackground(holder: BaseViewHolder, item: HomeGroupTabItem) {
        // Only the exact string "TEXT" takes the plain background; any other type, including an
        // empty one, goes to the bitmap path.
        if (item.tab.type == "TEXT") {
            setTextBackground(holder)
        } else {
            setBitmapBackground(holder, item)
        }
    }

    private fun setBitmapBackground(holder: BaseViewHolder, item: HomeGroupTabItem) {

        // Falls back to the view's current width, which is 0 before layout. For example,
        // item.width 0 on an unmeasured view gives Rect(0, 0, 0, tabHeight).
        val bw = if (item.width > 0) item.width else holder.itemView.width
        Logger.debug("bw = $bw")
        val rect = Rect(0, 0, bw, tabHeight)

        val drawable = StateListDrawable()

        // Used for any state whose bitmap is missing or recycled
        val defaultDrawable: Drawable? = ResourcesCompat.getDrawable(
            context.resources,
            BadgeResIds.homeGroupTabBg,
            context.theme
        )
        // The default is replaced only when the bitmap exists and is not recycled, because drawing
        // a recycled bitmap fails.
        var selectedDrawable: Drawable? = defaultDrawable
        if (null != item.bgSelectedBitmap) {
            if (!item.bgSelectedBitmap!!.isRecycled) {
                selectedDrawable = BitmapDrawable(context.resources, item.bgSelectedBitmap)
                selectedDrawable.bounds = rect
            } else Logger.warn("bgSelectedBitmap is null or isRecycled")
        } else Logger.warn("bgSelectedBitmap is null or isRecycled")

        var normalDrawable: Drawable? = defaultDrawable
        if (null != item.bgNormalBitmap) {
            if (!item.bgNormalBitmap!!.isRecycled) {
                normalDrawable = BitmapDrawable(context.resources, item.bgNormalBitmap)
                normalDrawable.bounds = rect
            } else Logger.warn("bgNormalBitmap is null or isRecycled")
        } else Logger.warn("bgNormalBitmap is null or isRecycled")
        drawable.bounds = rect
        // StateListDrawable uses the first entry that matches, so the selected entry comes first
        // and the negated entry catches every unselected state.
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
        holder.itemView.background = drawable
    }

    private fun setTextBackground(holder: BaseViewHolder) {
        holder.itemView.background =
            ResourcesCompat.getDrawable(
                context.resources,
                BadgeResIds.homeGroupTabBg,
                context.theme
            )
    }

    override fun convert(holder: BaseViewHolder, item: HomeGroupTabItem) {
        if (item.width > 0) {
            holder.itemView.layoutParams.width = item.width
        }
        bindBackground(holder, item)
        // Set after the background is assigned so the StateListDrawable resolves the current state
        // at once.
        holder.itemView.isSelected = item.tab.isSelected

        Logger.debug("itemView width = ${holder.itemView.layoutParams.width}")
    }
}
