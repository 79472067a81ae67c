/*
 * Floating view that shows a book cover spinning slowly, with close and cover click hooks and a
 * callback fired when it becomes visible. The init block builds a rotation animator that turns
 * once every 20 seconds with linear timing and repeats without end, but it does not start it.
 * resumeRotation starts or resumes the animator and pauseRotation pauses it, independently of show
 * and hide.
 */
package com.jaltetro.huiben.widget.story

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.databinding.WidgetStoryFloatViewBinding
import logging.Logger2 as Logger

class StoryFloatingView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private var showCallback: (() -> Unit)? = null
    private val binding: WidgetStoryFloatViewBinding
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * 显示悬浮窗
     */
    fun show() {
        Logger.info("show StoryFloatingView")
        // Returning early keeps showCallback from firing again when the view is already visible.
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        showCallback?.invoke()
    }

    /**
     * 隐藏悬浮窗
     */
    fun hide() {
        Logger.info("hide StoryFloatingView")
        visibility = View.GONE
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun pauseRotation() {
        rotateAnimator?.pause()
        // Animator.pause does nothing if the animator was never started, so pausing before any
        // resumeRotation call leaves it idle.
        if (rotateAnimator?.isStarted == true && rotateAnimator?.isRunning == true) rotateAnimator?.pause()
    }

    fun resumeRotation() {
        rotateAnimator?.resume()
        // An animator that was never started is started here; otherwise resume continues a paused
        // one from its current angle.
        if (rotateAnimator?.isStarted == false)rotateAnimator?.start()
        else rotateAnimator?.resume()
    }

    fun setInfo(
        iconUrl: String
    ) {
        binding.bookFloatImg.let {
            ImageLoader.load(
                it,
                context,
                iconUrl
            )
        }


    }
    /**
     * This block is declared after rotateAnimator's null initializer, so the animator assigned
     * here is kept.
     */
    init {
        binding = WidgetStoryFloatViewBinding.inflate(LayoutInflater.from(context), this,true)
        rotateAnimator = ObjectAnimator.ofFloat(binding.bookFloatImg, "rotation", 0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 20000L
            interpolator = LinearInterpolator()
        }

        // 适配 iPad
        DeviceUtil.isPad().let { isPad ->
            val pxWidth = DensityUtil.sizeToPx(if (isPad) 70 else 93)
            val pxHeight = DensityUtil.sizeToPx(if (isPad) 49 else 65)
            binding.bookLibFloatWedgeView.layoutParams.apply {
                width = pxWidth
                height = pxHeight
            }
        }

    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        binding.bookFloatClose.setOnClickListener(listener)
    }

    fun setOnCoverClickListener(listener: OnClickListener) {
        binding.bookFloatImg.setOnClickListener(listener)
    }

    fun setShowCallback(callback: () -> Unit) {
        showCallback = callback
    }

}
