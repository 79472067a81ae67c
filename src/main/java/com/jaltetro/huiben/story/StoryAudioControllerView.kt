/*
 * A player bar for story audio that mirrors playback state it is told about rather than owning
 * playback itself. The caller binds a story with bindStory, which loads the cover and title and
 * starts or resumes the cover spin. The caller then calls play() or pause(), which swap the button
 * icon, resume or pause the spin and show or hide the prev/next buttons. Button clicks are only
 * forwarded to playBtnClickListener. The play button reports the opposite of the local playing
 * flag, so the flag only stays right if the caller answers each toggle with play() or pause().
 */
package com.jaltetro.huiben.story

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.jaltetro.huiben.util.ImageLoaders
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import logging.Logger2

class StoryAudioControllerView(context: Context, att: AttributeSet) :
    ConstraintLayout(context, att), View.OnClickListener {

    private val preButton: AppCompatImageView
    private val nextButton: AppCompatImageView
    private val playButton: AppCompatImageView
    private val coverImage: ShapeableImageView
    private val titleView: TextView

    private val coverBgImage:AppCompatImageView

    /**
     * Set only by play() and pause(); onClick uses it to choose which toggle value to report.
     */
    private var playing = false
    /**
     * Null until the first bindStory, so play() and pause() before any bind leave the cover still;
     * later binds reuse the same animator.
     */
    private var rotateAnimator:ObjectAnimator?=null
    private var playStyle = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.story_audio_controller_view, this, true)
        preButton = findViewById(R.id.btnPre)
        nextButton = findViewById(R.id.btnNext)
        playButton = findViewById(R.id.btnPlay)
        coverImage = findViewById(R.id.ivCover)
        titleView = findViewById(R.id.storyTitle)
        coverBgImage = findViewById(R.id.ivCoverBg)
        preButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        playButton.setOnClickListener(this)

        // Prev and next stay hidden until a story is bound or play() runs.
        setControlsVisible(false)

        ImageLoaders.loadRoundImage(coverBgImage, context, R.drawable.story_cover_bg)
    }

    private fun setControlsVisible(show: Boolean) {
        if (show) {
            nextButton.visibility = View.VISIBLE
            preButton.visibility = View.VISIBLE
        } else {
            nextButton.visibility = View.GONE
            preButton.visibility = View.GONE
        }
    }

    /**
     * The first call builds an endless 0 to 360 degree spin at constant speed, one turn every 20
     * seconds; later calls resume the existing animator, so the angle continues from where pause()
     * left it.
     */
    private fun startRotation() {
        //旋转动画
        if (null==rotateAnimator){
            rotateAnimator = ObjectAnimator.ofFloat(coverImage,"rotation",0f,360f).apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 20000L
                interpolator = LinearInterpolator()
                start()
            }
        }else{
            rotateAnimator?.resume()
        }

        setControlsVisible(true)
    }

    /**
     * With isNormalStories true the title is hidden while paused, otherwise it stays visible; the
     * spin is paused, not cancelled.
     */
    fun pause(isNormalStories: Boolean = false) {
        playButton.setImageResource(R.drawable.icon_story_btn__play)
        rotateAnimator?.pause()
        playing = false
        titleView.visibility = if (isNormalStories) View.GONE else View.VISIBLE
        setControlsVisible(false)
    }

    /**
     * Does not create the spin; it only resumes one that bindStory already built.
     */
    fun play() {
        playButton.setImageResource(R.drawable.icon_story_btn_pause)

        rotateAnimator?.resume()
        playing = true

        titleView.visibility = View.VISIBLE
        setControlsVisible(true)
    }

    fun bindStory(iconUrl:String?, title: String?,playStyle:Int) {
        this.playStyle = playStyle
        Logger2.e("iconUrl = $iconUrl")
        Glide.with(this).load(iconUrl).into(coverImage)
        titleView.text = title
        // A TextView's marquee scrolling, if the layout enables it, runs only while selected, and
        // here that is only for playStyle 1.
        titleView.isSelected = playStyle == 1

        // The spin starts or resumes on every bind, but playing is left unchanged until play() is
        // called.
        startRotation()
    }

    /**
     * Callbacks for the three buttons; the view reports clicks and leaves changing its own state
     * to the caller through play() and pause().
     */
    interface PlayBtnClickListener {

        fun onPrevClick()
        fun onNextClick()

        fun onPlayToggle(isPlay: Boolean)

    }

    var playBtnClickListener: PlayBtnClickListener?=null

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnPlay -> {
                // Asks for the opposite state: true when currently paused, false when currently
                // playing.
                if (!playing) {
                    playBtnClickListener?.onPlayToggle(true)
                } else {
                    playBtnClickListener?.onPlayToggle(false)
                }
            }
            R.id.btnPre -> {
                playBtnClickListener?.onPrevClick()
            }
            R.id.btnNext -> {
                playBtnClickListener?.onNextClick()
            }
            else->{}
        }
        // Click tracking runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
