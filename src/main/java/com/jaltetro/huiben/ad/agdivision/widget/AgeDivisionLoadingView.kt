/*
 * Draws a rounded track with a gradient fill bar and, below it, a text row with a label and the
 * percent. startLoading runs an ObjectAnimator that moves progress from 0 to 100 over five seconds
 * through the reflective setter setMProgress, which stores the value and redraws. The animator's
 * start and end are forwarded to an optional LoadingListener, which is read at callback time. When
 * either measure mode is AT_MOST, the view sizes itself from its text and bar height.
 */
package com.jaltetro.huiben.ad.agdivision.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.jaltetro.huiben.ad.R
import logging.Logger2 as Logger

class AgeDivisionLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var loadingText: String = ""
    private val placeholderText: String = "0%"

    private val textSize = 14f
    private val percentTextColor = Color.parseColor("#BF560A")

    private val gradientColors = intArrayOf(
        Color.parseColor("#FFBD14"),
        Color.parseColor("#FFD738")
    )
    private val maxProgress = 100
    private val trackColor = Color.WHITE
    private val barHeight = 40

    private val loadingDuration = 5000L

    private val textPadding = 8f
    private val textStartX = 5f
    private val textEndMargin = 10f

    private val trackRect = RectF()
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress: Int = 0

    /**
     * "mProgress" resolves to setMProgress, so renaming that method stops the animator from
     * updating the view.
     */
    private val loadingAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofInt(
            this@AgeDivisionLoadingView,
            "mProgress",
            0,
            maxProgress
        ).setDuration(loadingDuration)
    }

    private var loadingListener: LoadingListener? = null

    /**
     * The gradient spans a 100-pixel diagonal square and mirrors beyond it, so longer bars repeat
     * the colour sweep.
     */
    init {
        loadingText = context.getString(R.string.age_division_loading_text)

        // 初始化文字大小
        textPaint.textSize = SizeUtils.sp2px(textSize).toFloat()

        // 初始化渐变
        progressPaint.shader = LinearGradient(
            0f,
            0f,
            100f,
            100f,
            gradientColors,
            null,
            Shader.TileMode.MIRROR
        )

        loadingAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                loadingListener?.onLoadingStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                loadingListener?.onLoadingEnd()
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    fun setLoadingListener(listener: LoadingListener) {
        loadingListener = listener
    }

    fun startLoading() {
        loadingAnimator.start()
    }

    // 由 ObjectAnimator 通过反射调用，须为 public
    fun setMProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.e("onDetachedFromWindow")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 背景条
        textPaint.color = trackColor
        // trackRect keeps left and top at 0, so the track covers the full width and is barHeight
        // pixels tall. It is drawn with textPaint while that paint still holds the track colour.
        trackRect.right = width.toFloat()
        trackRect.bottom = barHeight.toFloat()
        // The fill that follows is inset 5 pixels, and its right edge is progress/100 of (width -
        // 10). With width 310 and progress 50, it ends at x = 150.
        canvas.drawRoundRect(trackRect, 20f, 20f, textPaint)

        // 进度条
        canvas.drawRoundRect(5f, 5f, progress.toFloat() / maxProgress * (width - 10f), barHeight - 5f, 20f, 20f, progressPaint)

        // 文字
        textPaint.color = percentTextColor
        // The baseline sits textPadding below the bar plus half the text height. With descent -
        // ascent of 40, y = 40 + 8 + 20 = 68.
        val y = barHeight + textPadding + (textPaint.descent() - textPaint.ascent()) / 2
        canvas.drawText(loadingText, textStartX, y, textPaint)
        val percent = "$progress%"
        canvas.drawText(percent, width - textPaint.measureText(percent) - textEndMargin, y, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        var widthSpecSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        var heightSpecSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        // Custom sizing runs if either dimension is AT_MOST. A dimension that is not AT_MOST keeps
        // its spec size.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            val w_text = textPaint.measureText(loadingText)
            // The width is sized for the label plus the widest percent text, with both margins.
            val w_number = textPaint.measureText("$maxProgress%")
            // The width fits the label and "100%" side by side. A label of 100 and a percent of 30
            // give ceil(5 + 100 + 30 + 10) = 145.
            val w = Math.ceil((textStartX + w_text + w_number + textEndMargin).toDouble()).toInt()
            widthSpecSize = if (widthMode == MeasureSpec.AT_MOST) w else widthSpecSize
            if (heightMode == MeasureSpec.AT_MOST) {
                // The height covers the bar, the padding and one text line, truncated to an int.
                heightSpecSize = (barHeight + textPaint.descent() - textPaint.ascent() + textPadding).toInt()
            }
            setMeasuredDimension(widthSpecSize, heightSpecSize)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    interface LoadingListener {
        fun onLoadingStart()

        fun onLoadingEnd()
    }
}
