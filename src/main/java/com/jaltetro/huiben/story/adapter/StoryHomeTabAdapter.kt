/*
 * Binds home-screen tab items to fixed-height views whose background switches between a selected
 * and a normal image. Each bind builds a fresh StateListDrawable from the item's own bitmaps. When
 * a bitmap is missing or recycled, the adapter falls back to a default drawable from resources.
 * The item's isSelected flag is then applied to the view, and the view picks the matching
 * background.
 */
package com.jaltetro.huiben.story.adapter

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import logging.Logger2 as Logger
import com.jaltetro.huiben.story.Dimens
import com.jaltetro.huiben.story.Drawables
import com.jaltetro.huiben.story.Layouts
import com.jaltetro.huiben.story.net.bean.StoryAlbumResource
import com.jaltetro.huiben.util.DeviceUtil

class StoryHomeTabAdapter :
    BaseQuickAdapter<StoryAlbumResource, BaseViewHolder>(Layouts.item_story_home_tab) {

    /**
     * Resolved once on first use, from a tablet or phone dimension, and shared by every row and
     * every bind.
     */
    private val tabHeight: Int by lazy {
        if (DeviceUtil.isPad()) {
            context.resources.getDimensionPixelSize(Dimens.story_home_tab_height_pad)
        } else {
            context.resources.getDimensionPixelSize(Dimens.story_home_tab_height)
        }
    }

    private fun getDefaultNormalDrawable(): Drawable? =
        ResourcesCompat.getDrawable(context.resources, Drawables.story_home_tab_bg_normal, context.theme)

    private fun getDefaultSelectedDrawable(): Drawable? =
        ResourcesCompat.getDrawable(context.resources, Drawables.story_home_tab_bg_selected, context.theme)

    private fun applyBackground(holder: BaseViewHolder, item: StoryAlbumResource) {
        // A positive imageWidth wins; otherwise the view's current width is used, which is 0 if
        // the view has not been laid out yet, giving zero-width bounds.
        val bw = if (item.imageWidth > 0) {
            item.imageWidth
        } else {
            holder.itemView.width
        }
        Logger.debug("bw = $bw")
        // Example: imageWidth 240 on a phone gives bounds Rect(0, 0, 240, story_home_tab_height in
        // pixels).
        val bh = tabHeight
        val defBounds = Rect(0, 0, bw, bh)
        val drawable = StateListDrawable()
        // A recycled bitmap can no longer be drawn, so it is treated the same as a missing one.
        val bgSelected = if (item.bgSelectedBitmap != null && !item.bgSelectedBitmap!!.isRecycled) {
            val drawable = BitmapDrawable(context.resources, item.bgSelectedBitmap)
            drawable.bounds = defBounds
            drawable
        } else {
            Logger.info("bgSelectedBitmap is null or isRecycled")
            getDefaultSelectedDrawable()
        }

        val bgNormal = if (item.bgNormalBitmap != null && item.bgNormalBitmap?.isRecycled == false) {
            val drawable = BitmapDrawable(context.resources, item.bgNormalBitmap)
            drawable.bounds = defBounds
            drawable
        } else {
            Logger.info("bgNormalBitmap is null or isRecycled")
            getDefaultNormalDrawable()
        }
        drawable.bounds = defBounds
        //以下顺序不可动否则bg会失效
        //选中后的背景
        drawable.addState(intArrayOf(android.R.attr.state_selected), bgSelected)
        //默认的背景
        drawable.addState(intArrayOf(-android.R.attr.state_selected), bgNormal)
        // A new drawable is set on every bind, so a reused holder does not keep the previous
        // item's images.
        holder.itemView.background = drawable
    }

    override fun convert(holder: BaseViewHolder, item: StoryAlbumResource) {
        if (item.imageWidth > 0) {
            // Width is changed only when the item supplies one; otherwise the layout params are
            // left as they are.
            holder.itemView.layoutParams.width = item.imageWidth
        }
        applyBackground(holder, item)
        // Setting selection after the background lets the state list pick the selected or normal
        // image at once.
        holder.itemView.isSelected = item.isSelected
        Logger.debug("itemView width = ${holder.itemView.layoutParams.width}")
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Height is set once per holder at creation, from the same cached tabHeight used for the
        // background bounds.
        viewHolder.itemView.layoutParams.height = tabHeight
    }
}
