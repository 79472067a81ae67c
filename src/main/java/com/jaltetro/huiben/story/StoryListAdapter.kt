/*
 * Binds each IAudioBean row of the story list: the title, a formatted duration, a rounded cover
 * loaded by Glide at a 60.toPx() square, and a PAG playing animation. The row whose audioId
 * matches StoryAudioPlayer's current audio shows the animation and a bold title. All other rows
 * reset and hide it, so rows must be rebound, for example by notifyDataSetChanged, whenever the
 * current audio changes.
 */
package com.jaltetro.huiben.story

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.util.TimeFormatUtil
import com.jaltetro.huiben.util.toPx
import com.jaltetro.jojopag.JoJoPagImageView

class StoryListAdapter : BaseQuickAdapter<IAudioBean, BaseViewHolder>(R.layout.story_dialog_item) {
    override fun convert(holder: BaseViewHolder, item: IAudioBean) {
        holder.setText(R.id.story_name, item.title)
        // A null audioTime sets null text instead of a formatted time.
        holder.setText(R.id.demo_question_tag, item.audioTime?.let { TimeFormatUtil.getTime(it.toLong()) })
        Glide.with(context).load(item.albumPath)
            .apply(bitmapTransform(RoundedCorners(10.toPx())).override(60.toPx(), 60.toPx()))
            .into(holder.getView<ImageView>(R.id.cover_image))

        val playingView = holder.getView<JoJoPagImageView>(R.id.cover_mask_iv)

        playingView.apply {
            // The animation is set up on every bind, before either branch below decides whether it
            // plays.
            setCacheAllFramesInMemory(false)
            setRepeatCount(0)
            load("story_playing_anim.pag")
        }

        val playingAudio = StoryAudioPlayer.getCurrentAudio()

        // With nothing playing or a null current audioId, the left side is null, which fails ==
        // true, so the row takes the not-playing branch.
        if (playingAudio?.audioId?.equals(item.audioId) == true) {
            playingView.apply {
                visibility = View.VISIBLE
                play()
            }
            holder.getView<TextView>(R.id.story_name).apply {
                typeface = Typeface.DEFAULT_BOLD
            }
        } else {
            // Both branches set visibility and typeface because a recycled view keeps whatever the
            // previous row left on it.
            playingView.apply {
                reset()
                visibility = View.GONE
            }
            holder.getView<TextView>(R.id.story_name).apply {
                typeface = Typeface.DEFAULT
            }
        }
    }
}
