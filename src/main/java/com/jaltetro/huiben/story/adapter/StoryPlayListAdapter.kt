/*
 * Binds audio items into play-list rows with title, formatted duration, cover image, a playing
 * animation and a VIP or limited-free tag. The row whose audio id matches StoryAudioManager's
 * current audio shows the animation and a bold title. The playing flag, set from outside through
 * setPlaying, decides whether that animation runs or is paused. Per-holder setup of the animation
 * view and time colour happens once, when the holder is created.
 */
package com.jaltetro.huiben.story.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.Drawables
import com.jaltetro.huiben.story.Layouts
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.audio.StoryAudioManager
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.TimeFormatter
import com.jaltetro.jojopag.JoJoPagImageView

/**
 * The layout is chosen once, at construction, from whether the device is a pad.
 */
class StoryPlayListAdapter(@ColorRes private val timeTextColor: Int, private val playingAnimRes:String) :
    BaseQuickAdapter<IAudioBean, BaseViewHolder>(if (DeviceUtil.isPad()) Layouts.item_story_play_list_pad else Layouts.item_story_play_list) {

    /**
     * Read only during binding, so a change made through setPlaying shows up when rows are next
     * rebound; setPlaying does not refresh anything itself.
     */
    private var playing = false

    override fun convert(holder: BaseViewHolder, item: IAudioBean) {
        holder.setText(StoryViewIds.tv_title, item.getTitle())
        // A null audio time sets null text instead of a formatted value.
        holder.setText(StoryViewIds.tv_time, item.getAudioTime()?.let { TimeFormatter.format(it.toLong()) })
        val imageView: ImageView = holder.getView(StoryViewIds.iv_cover)
        Glide.with(context).load(item.getAlbumPath()).into(imageView)

        val playingView:JoJoPagImageView = holder.getView(StoryViewIds.pag_playing)
        // False when nothing is current or the current audio has no id.
        val isCurrentAudio = StoryAudioManager.currentAudio()?.getAudioId()?.let { it == item.getAudioId() } ?: false

        if (isCurrentAudio) {
            playingView.visibility = View.VISIBLE
            if (playing) {
                playingView.play()
            } else {
                playingView.pause()
            }
            val tv: TextView = holder.getView(StoryViewIds.tv_title)
            tv.typeface = Typeface.DEFAULT_BOLD
        } else {
            playingView.visibility = View.GONE
            val tv: TextView = holder.getView(StoryViewIds.tv_title)
            tv.typeface = Typeface.DEFAULT
        }
        // The tag is hidden for free items; for the rest, VIP takes precedence over limited-free
        // when both are true.
        holder.setGone(StoryViewIds.iv_tag, item.isFree())
        if (item.isVip()) {
            holder.setBackgroundResource(StoryViewIds.iv_tag, Drawables.story_tag_vip)
        } else if (item.isFreeInLimited()) {
            holder.setBackgroundResource(StoryViewIds.iv_tag, Drawables.story_tag_limited_free)
        }
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        viewHolder.setTextColorRes(StoryViewIds.tv_time, timeTextColor)
        val playingView:JoJoPagImageView = viewHolder.getView(StoryViewIds.pag_playing)
        // Frames are not all cached in memory, and the animation path and repeat count are fixed
        // for the holder's lifetime.
        playingView.setCacheAllFramesInMemory(false)
        playingView.setRepeatCount(0)
        playingView.setPath(playingAnimRes)
    }
}
