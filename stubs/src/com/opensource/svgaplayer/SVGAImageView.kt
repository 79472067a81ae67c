// Stand-in for the SVGA player (com.opensource.svgaplayer, not served): the view that plays an SVGA movie. It keeps
// the movie's timing - frames at the movie's fps, loops, ranges, step/pause/stop, fill mode - and reports it through
// SVGACallback, but draws no sprites (the player's renderer is not here); the ImageView shows its own drawable.
package com.opensource.svgaplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.opensource.svgaplayer.utils.SVGARange

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    enum class FillMode { Backward, Forward, Clear }

    var isAnimating = false
        private set
    var loops = 0
    var clearsAfterStop = false
    var clearsAfterDetached = false
    var fillMode: FillMode = FillMode.Forward
    var callback: SVGACallback? = null

    private var videoItem: SVGAVideoEntity? = null
    private var animator: ValueAnimator? = null
    private var currentFrame = 0
    private var startFrame = 0
    private var endFrame = 0

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        stopAnimation(false)
        this.videoItem = videoItem
        currentFrame = 0
    }

    fun startAnimation() {
        startAnimation(null, false)
    }

    fun startAnimation(range: SVGARange?, reverse: Boolean = false) {
        stopAnimation(false)
        val item = videoItem ?: return
        if (item.frames <= 0) return
        startFrame = (range?.location ?: 0).coerceIn(0, item.frames - 1)
        endFrame = ((range?.location ?: 0) + (range?.length ?: Int.MAX_VALUE - startFrame) - 1)
            .coerceIn(startFrame, item.frames - 1)
        val fps = if (item.FPS > 0) item.FPS else 20
        val from = if (reverse) endFrame else startFrame
        val to = if (reverse) startFrame else endFrame
        val anim = ValueAnimator.ofInt(from, to)
        anim.interpolator = LinearInterpolator()
        anim.duration = ((endFrame - startFrame + 1) * (1000.0 / fps)).toLong()
        anim.repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
        anim.addUpdateListener {
            currentFrame = it.animatedValue as Int
            callback?.onStep(currentFrame, (currentFrame + 1).toDouble() / item.frames)
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (animator !== animation) return
                isAnimating = false
                animator = null
                when (fillMode) {
                    FillMode.Backward -> currentFrame = startFrame
                    FillMode.Forward -> currentFrame = to
                    FillMode.Clear -> clear()
                }
                callback?.onFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animator) {
                callback?.onRepeat()
            }
        })
        animator = anim
        isAnimating = true
        anim.start()
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        pauseAnimation()
        val item = videoItem ?: return
        currentFrame = frame
        if (andPlay) {
            startAnimation(SVGARange(frame, item.frames - frame), false)
        }
    }

    fun stepToPercentage(percentage: Double, andPlay: Boolean) {
        val item = videoItem ?: return
        stepToFrame((item.frames * percentage).toInt().coerceIn(0, (item.frames - 1).coerceAtLeast(0)), andPlay)
    }

    fun pauseAnimation() {
        stopAnimation(false)
        callback?.onPause()
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        val anim = animator
        animator = null
        anim?.cancel()
        isAnimating = false
        if (clear) clear()
    }

    fun clear() {
        currentFrame = 0
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterDetached)
    }
}
