/*
 * Draws text wider than the view as two copies scrolling left in a seamless loop, and draws
 * shorter text as a plain TextView. Each layout measures the text, sets the baseline and, only
 * when the text is too wide, posts restart after startDelay milliseconds. From then on, each
 * onDraw moves both copies by speed pixels and asks for the next frame, until pause breaks the
 * loop.
 */
package com.jaltetro.huiben.story.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jaltetro.huiben.story.StoryStyleable
import kotlin.math.abs

/**
 * 支持大文字循环移动效果
 */
class StoryMarqueeTextView : AppCompatTextView {
    //不大于TextView宽度的文本实质是静止的
    private var scrolling = false

    //两份文本紧挨到一块，使移动时产生的交互是连续无缝的
    private var textWidth = 0 //文字宽度
    private var viewWidth = 0 //View宽度
    private lateinit var paint: Paint
    private lateinit var metrics: Paint.FontMetricsInt
    private var offsetX = 0f //滚动X偏移量
    private var secondX = 0f //第二份的滚动X偏移量
    private var baselineY = 0f //基线Y
    private var gap = 0 //两份文字之间的间隔宽度
    private var speed = 0f //速度间隔
    private var startDelay = 0 //滚动开始延时
    private var text: String? = null //滚动文本
    /**
     * It is bound to the main looper, so the delayed restart runs on the UI thread that owns this
     * view.
     */
    private lateinit var handler: Handler

    /**
     * This only stops onDraw from asking for the next frame. The offsets are kept, so resume
     * carries on from the same spot.
     */
    private var paused = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttrs(attrs)
    }

    private fun initFromAttrs(attrs: AttributeSet?) {
        paint = getPaint()
        handler = Handler(Looper.getMainLooper())
        metrics = Paint.FontMetricsInt()
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StoryStyleable.StoryMarqueeTextView)
            gap = ta.getDimensionPixelSize(StoryStyleable.StoryMarqueeTextView_gap, 100)
            speed = ta.getFloat(StoryStyleable.StoryMarqueeTextView_speed, 5f)
            startDelay = ta.getInt(StoryStyleable.StoryMarqueeTextView_startDelay, 100)
            ta.recycle()
        } else {
            gap = 100
            speed = 5f
            startDelay = 100
        }
    }

    //滚动动画逻辑
    private fun scrollStep() {
        // Example with textWidth 300, gap 100 and speed 5: at offsetX -300 the second copy is at
        // 100. On the next step offsetX is -305, so secondX becomes 95 and the first copy jumps to
        // 495. When secondX reaches -405, the first copy is back at -5 and leads again.
        offsetX -= speed
        if (offsetX < 0 && abs(offsetX.toDouble()) <= textWidth) {
            secondX = offsetX + textWidth + gap
        } else {
            secondX -= speed
            // This overwrites the decremented offsetX, so in this branch the first copy's position
            // comes from the second copy.
            offsetX = secondX + textWidth + gap
        }
    }

    private fun restart() {
        offsetX = 0f
        scrolling = true
        invalidate()
    }

    fun pause() {
        paused = true
        invalidate()
    }

    fun resume() {
        paused = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (scrolling) {
            scrollStep()
            canvas.drawText(
                text!!,
                offsetX, baselineY, paint
            )
            canvas.drawText(
                text!!,
                secondX, baselineY, paint
            )
            if (!paused) invalidate() //onDraw方法里调用会一直自己调自己的
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        //这里初始化显示赋值的前提下TextView的对外公开方法已经作用了。
        text = getText().toString()
        textWidth = paint.measureText(text).toInt()
        viewWidth = width
        // Clearing pending messages on every layout stops delayed restarts from stacking up.
        handler.removeCallbacksAndMessages(null)
        val needScroll = textWidth > viewWidth
        paint.getFontMetricsInt(metrics)
        // FontMetricsInt.top is negative, so this puts the tallest glyph extent right at the top
        // padding.
        baselineY = (abs(metrics.top.toDouble()) + paddingTop).toFloat()
        if (needScroll) {
            handler.postDelayed({ restart() }, startDelay.toLong())
        }
        // This runs after the post, so the view draws as a plain TextView until restart sets
        // scrolling to true.
        scrolling = false
    }
}
