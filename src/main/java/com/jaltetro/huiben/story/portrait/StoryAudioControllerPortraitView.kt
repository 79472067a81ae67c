/*
 * Portrait playback panel for a story's audio: it inflates its layout, shows cover, title, elapsed
 * and total time and a seek bar, and sends every button press and seek-bar event to one
 * PlayControlListener. Button presses only report to the listener; the host then calls play(),
 * pause(), bind(), updateProgress() or setModel() to change what is shown. The playing flag and
 * currentPlayModel are the only state that clicks read back. The play-mode button is the
 * exception: it switches its own mode and icon before telling the listener. While playing, the
 * cover spins with a looping animator that pause() holds at its current angle.
 */
package com.jaltetro.huiben.story.portrait

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.jaltetro.huiben.service.PlayMode
import com.jaltetro.huiben.story.StoryDefaultImages
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.loadImageWithPlaceholder
import com.jaltetro.huiben.util.setOnSingleClickListener
import logging.Logger2
import java.util.Locale

class StoryAudioControllerPortraitView(
    context: Context, att: AttributeSet
) : ConstraintLayout(context, att) {

    /**
     * Receiver of all control events; while it is null, clicks and seek-bar events are dropped.
     */
    var playBtnClickListener: PlayControlListener? = null
    /**
     * Written only by play() and pause(); togglePlayState() reads it to decide which state to ask
     * for.
     */
    private var playing = false

    @PlayMode
    private var currentPlayModel: Int = 2

    private val btnPrevious: AppCompatImageView
    private val btnList: AppCompatImageView
    private val btnNext: AppCompatImageView
    private val btnModel: AppCompatImageView
    private val btnPlay: AppCompatImageView

    // 封面图
    private val ivCover: ShapeableImageView
    private val storyTitle: TextView
    private val progressSeekBar: SeekBar
    private val tvTimeCurrent: TextView
    private val tvTimeTotal: TextView
    private val ivCoverBg: AppCompatImageView

    /**
     * Created once in init and never cleared, so the null-safe calls below always find it.
     */
    private var rotationAnimator: ObjectAnimator? = null


    init {
        // Attaches the inflated views to this layout, so every findViewById below can find them.
        LayoutInflater.from(context).inflate(StoryLayoutIds.portraitLayout, this, true)
        btnPrevious = findViewById(StoryViewIds.btnPre)
        btnList = findViewById(StoryViewIds.btnList)
        btnNext = findViewById(StoryViewIds.btnNext)
        btnModel = findViewById(StoryViewIds.btnModel)
        btnPlay = findViewById(StoryViewIds.btnPlay)
        ivCover = findViewById(StoryViewIds.ivCover)
        storyTitle = findViewById(StoryViewIds.storyTitle)
        progressSeekBar = findViewById(StoryViewIds.fcvStoryProgress)
        tvTimeCurrent = findViewById(StoryViewIds.tvTimeCurrent)
        tvTimeTotal = findViewById(StoryViewIds.tvTimeTotal)
        ivCoverBg = findViewById(StoryViewIds.ivCoverBg)

        // 点击
        btnModel.setOnSingleClickListener(withAnim = false) { switchModel() }
        // Previous, list, next and mode buttons use setOnSingleClickListener without animation;
        // the play button below uses a plain click listener.
        btnPrevious.setOnSingleClickListener(withAnim = false) { notifyPreviousClick() }
        btnList.setOnSingleClickListener(withAnim = false) { notifyListClick() }
        btnNext.setOnSingleClickListener(withAnim = false) { notifyNextClick() }

        btnPlay.setOnClickListener { togglePlayState() }

        //加载默认图
        val iconUrl =StoryDefaultImages.placeholder
        // The background ring gets the default placeholder image once; bind() only replaces the
        // cover.
        ivCoverBg.loadImageWithPlaceholder(context, iconUrl)

        // Android also calls onProgressChanged for changes made in code, such as updateProgress();
        // those arrive with fromUser false, so the listener can tell them from drags.
        progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playBtnClickListener?.onSeekProgressChanged(progress, seekBar.max, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                playBtnClickListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                playBtnClickListener?.onStopTrackingTouch(seekBar)
            }

        })

        //封面旋转
        rotationAnimator = ObjectAnimator.ofFloat(ivCover, "rotation", 0f, 360f).apply {
            // Endless linear rotation, one full turn every 20 s at constant speed; play() starts
            // it.
            repeatCount = ObjectAnimator.INFINITE
            duration = 20000
            interpolator = LinearInterpolator()
        }

        // Tablet sizes are set in place on the layout params before the first layout pass, using
        // dp values passed through DensityUtils.intToPx.
        if (DeviceUtils2.isTablet()) {
            // The single-argument setTextSize uses sp units.
            storyTitle.setTextSize(30f)

            (progressSeekBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = DensityUtils.intToPx(73)
                marginEnd = DensityUtils.intToPx(73)
            }

            ivCoverBg.layoutParams.apply {
                width = DensityUtils.intToPx(300)
                height = DensityUtils.intToPx(300)
            }

            (storyTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = DensityUtils.intToPx(80)
            }

            btnPlay.layoutParams.apply {
                width = DensityUtils.intToPx(75)
                height = DensityUtils.intToPx(75)
            }

            // Previous, next, list and mode buttons all become 47 wide and high, each with a 40
            // margin on one side.
            btnPrevious.layoutParams.also {
                it.width = DensityUtils.intToPx(47)
                it.height = DensityUtils.intToPx(47)

                (it as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = DensityUtils.intToPx(40)
                }
            }

            btnNext.layoutParams.also {
                it.width = DensityUtils.intToPx(47)
                it.height = DensityUtils.intToPx(47)

                (it as ViewGroup.MarginLayoutParams).apply {
                    marginStart = DensityUtils.intToPx(40)
                }
            }

            btnList.layoutParams.also {
                it.width = DensityUtils.intToPx(47)
                it.height = DensityUtils.intToPx(47)

                (it as ViewGroup.MarginLayoutParams).apply {
                    marginStart = DensityUtils.intToPx(40)
                }
            }

            btnModel.layoutParams.also {
                it.width = DensityUtils.intToPx(47)
                it.height = DensityUtils.intToPx(47)

                (it as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = DensityUtils.intToPx(40)
                }
            }
        }
    }

    /**
     * Minutes and seconds of a millisecond total, e.g. 185,000 ms → 185 s → "03:05".
     */
    private fun setDurationText(duration: Long) {
        tvTimeTotal.text = String.format(Locale.US, "%02d:%02d", duration / 1000 / 60, duration / 1000 % 60)
    }

    //进度条是否可操作
    private fun setProgressEnable(enable: Boolean) {
        progressSeekBar.isEnabled = enable
    }

    //循环模式
    private fun restoreModel() {
        // Applies the mode that PlayMode.nextPlayMode returns after the current one, including its icon.
        setModel(PlayMode.nextPlayMode(currentPlayModel))
    }


    /**
     * The view changes none of its own state in these callbacks except the mode.
     * onSeekProgressChanged has an empty default body; the other methods must be implemented.
     */
    interface PlayControlListener {
        fun onPlayStateChanged(isPlay: Boolean)
        fun onPreviousClick()
        fun onNextClick()
        fun onListClick()
        fun onModelChanged(@PlayMode oldPlayModel: Int, @PlayMode nextStoryPlayModel: Int)
        fun onSeekProgressChanged(progress: Int, count: Int, fromUserTouch: Boolean) {

        }
        fun onStartTrackingTouch(seekBar: SeekBar)
        fun onStopTrackingTouch(seekBar: SeekBar)
    }

    /**
     * Shows the playing state and keeps the title visible.
     */
    fun play() {
        btnPlay.setImageResource(StoryDefaultImages.playIcon)
        rotationAnimator?.resume()
        playing = true
        storyTitle.visibility = VISIBLE

        // The first call starts the animator from 0°. Later calls resume it from the angle where
        // pause() stopped, so the cover does not jump.
        if (rotationAnimator?.isStarted == false) {
            rotationAnimator?.start()
        } else {
            rotationAnimator?.resume()
        }
    }

    /**
     * hideTitle removes the title from layout (GONE) rather than only hiding it.
     */
    fun pause(hideTitle: Boolean = false)  {
        btnPlay.setImageResource(StoryDefaultImages.pauseIcon)

        // Pausing keeps the current rotation angle for the next play().
        rotationAnimator?.pause()
        playing = false
        storyTitle.visibility = if (hideTitle) GONE else VISIBLE

        if (rotationAnimator?.isStarted == true && rotationAnimator?.isRunning == true) {
            rotationAnimator?.pause()
        }
    }

    /**
     * Glide.with(this) ties the cover load to this view. An empty title clears the text.
     */
    fun bind(iconUrl: String,
             title:String="",
             audioTotalTime: Long,
             resetProcess:Boolean=false)  {

        Logger2.e("iconUrl = $iconUrl")

        Glide.with(this)
            .load(iconUrl)
            .into(ivCover)

        storyTitle.text=title

        // Resetting calls updateProgress(0, total). That puts the bar at 0 with a max of the total
        // in seconds, and disables it because progress is 0.
        if (resetProcess) {
            updateProgress(0, audioTotalTime)
        }

        setDurationText(audioTotalTime)


    }

    fun updateProgress(progress: Long, duration: Long) {
        // Seeking is allowed only when both values are non-zero, so the bar stays disabled at
        // exactly 0 ms and before a duration is known.
        setProgressEnable(!(progress == 0L || duration == 0L))

        // Minutes are not wrapped at the hour: 3,725,000 ms (62 min 5 s) shows as 62:05, as does
        // the total in setDurationText.
        tvTimeCurrent.text=String.format(Locale.US, "%02d:%02d", progress / 1000 / 60, progress / 1000 % 60)

        // The bar works in whole seconds, truncated: 185,900 ms gives max 185, and 60,500 ms gives
        // progress 60.
        val max = (duration / 1000).toInt()
        val current = (progress / 1000).toInt()


        // max is set before progress. Setting progress first could clamp it to an older, smaller
        // max.
        if (progressSeekBar.max != max) {
            progressSeekBar.max = max
        }
        // A changed value reaches the listener through onProgressChanged with fromUser false.
        progressSeekBar.progress = current
    }

    /**
     * Stores the mode and picks its icon: 1 gets the single icon and 2 the list icon. Any other
     * value, e.g. 3, shows the list icon and is stored as 1.
     */
    fun setModel(@PlayMode model: Int) {
        this.currentPlayModel = model

        when(model) {
            1 -> {
                btnModel.setImageResource(StoryDefaultImages.modelSingleIcon)
            }
            2 -> {
                btnModel.setImageResource(StoryDefaultImages.modelListIcon)
            }
            else -> {
                // 其它模式按 1 处理
                btnModel.setImageResource(StoryDefaultImages.modelListIcon)
                currentPlayModel = 1
            }
        }

    }


    //播放列表
    private fun notifyListClick() {
        playBtnClickListener?.onListClick()
    }

    //切换播放模式
    private fun switchModel() {
        // The old mode is captured before restoreModel() overwrites currentPlayModel, so the
        // listener receives both modes.
        val oldModel = currentPlayModel
        restoreModel()
        playBtnClickListener?.onModelChanged(oldModel, currentPlayModel)
    }

    //下一条
    private fun notifyNextClick() {
        playBtnClickListener?.onNextClick()
    }

    //切换播放状态
    private fun togglePlayState() {
        // Asks the listener for the opposite of the shown state without flipping playing. The icon
        // and flag change only when the host calls play() or pause().
        if (playing) {

            playBtnClickListener?.onPlayStateChanged(false)
        } else {
            playBtnClickListener?.onPlayStateChanged(true)
        }
    }

    //上一条
    private fun notifyPreviousClick() {
        playBtnClickListener?.onPreviousClick()
    }


}
