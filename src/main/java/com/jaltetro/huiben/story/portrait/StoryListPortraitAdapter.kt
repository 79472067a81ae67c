/*
 * Binds each IAudioBean to one playlist row: title, formatted duration, a rounded cover loaded by
 * Glide, a 1-based index and a price tag. The row whose audioId matches StoryAudioPlayer's current
 * audio gets a looping playing animation and a bold title. Because convert reads the playing state
 * at bind time, the owner must redraw rows when playback changes. Tablets get an extra start
 * margin when each holder is created.
 */
package com.jaltetro.huiben.story.portrait

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.StoryAlbumTypeImages
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.TimeFormatUtil
import com.jaltetro.jojopag.JoJoPagImageView

class StoryListPortraitAdapter : BaseQuickAdapter<IAudioBean, BaseViewHolder>(StoryLayoutIds.itemPlaylistPortrait) {

    override fun convert(holder: BaseViewHolder, item: IAudioBean) {
        holder.setText(StoryViewIds.storyTitle, item.title)
        // A null audioTime sets null text.
        holder.setText(StoryViewIds.storyDuration, item.audioTime?.let { TimeFormatUtil.formatDuration(it.toLong()) })
        // 获取专辑背景
        val requestOption = RequestOptions.bitmapTransform(
            RoundedCorners(DensityUtils.dimenIntToPx(10))
        ).override(DensityUtils.dimenIntToPx(60), DensityUtils.dimenIntToPx(60))
        // The cover is decoded at 60×60 dimen units with 10-unit rounded corners, using the
        // options built just above.
        Glide.with(context).load(item.albumPath).apply(requestOption).into(holder.getView<ImageView>(StoryViewIds.albumCover))

        val iconView = holder.getView<JoJoPagImageView>(StoryViewIds.playingAnim)
        // Configured on every bind because recycled holders may come from a row that was
        // animating.
        iconView.setCacheAllFramesInMemory(false)
        iconView.setRepeatCount(0)
        iconView.load("story_playing_anim.pag")
        // The == true check treats a missing current audio or a null id as not playing.
        if (StoryAudioPlayer.getCurrentAudio()?.audioId?.equals(item.audioId) == true) {
            iconView.visibility = View.VISIBLE
            iconView.play()
            holder.getView<TextView>(StoryViewIds.storyTitle).typeface = Typeface.DEFAULT_BOLD
        } else {
            // Resetting and hiding keeps a recycled row from still showing the animation.
            iconView.reset()
            iconView.visibility = View.GONE
            holder.getView<TextView>(StoryViewIds.storyTitle).typeface = Typeface.DEFAULT
        }
        // The tag is hidden for free items. The VIP background takes precedence over limited-free.
        holder.setGone(StoryViewIds.storyTag, item.isFree)
        if (item.isVip) {
            holder.setBackgroundResource(StoryViewIds.storyTag, StoryAlbumTypeImages.vipTag)
        } else if (item.isFreeInLimited) {
            holder.setBackgroundResource(StoryViewIds.storyTag, StoryAlbumTypeImages.limitedFreeTag)
        }
        // The first row shows "1".
        holder.setText(StoryViewIds.storyIndex, (holder.adapterPosition + 1).toString())
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Phones keep the margin set in the layout.
        if (!DeviceUtils2.isTablet()) {
            return
        }
        val parentLayout = viewHolder.getView<View>(StoryViewIds.albumCover)
        val layoutParams = parentLayout.layoutParams
        // The margin is only applied when the parent layout's params support margins.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = DensityUtils.dimenIntToPx(60)
        }
    }
}
