/*
 * Draws the banner's page indicator as one rounded white background holding a row of circular
 * dots, with the selected dot drawn in its own size and color. onMeasure sizes the view to fit the
 * dots plus a start offset on both sides, and onDraw lays the dots out from that offset using the
 * same widths and spacing. With one page or none the width is zero and no dots are drawn.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.youth.banner.indicator.BaseIndicator

/**
 * desc: 轮播指示器
 */
class HomeSwiperIndicator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): BaseIndicator(context, attrs, defStyleAttr) {
    private var startOffset = 0
    private var cornerRadius = 0f
    private var indicatorColor = Color.WHITE

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    private fun initSizes() {
        val isTablet = DeviceUtils2.isTablet()
        // 左侧偏移量
        startOffset = DensityUtils.dimenIntToPx(if (isTablet) 9 else 3)
        // 指示器圆角
        cornerRadius = (if (isTablet) DensityUtils.floatToPx(19.5f) else DensityUtils.dimenIntToPx(13)).toFloat()
    }

    init {
        initSizes()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mIndicatorSize = config.indicatorSize
        // A single page needs no indicator.
        if (mIndicatorSize <= 1) return
        val mNormalRadius = config.normalWidth / 2
        val mSelectedRadius = config.selectedWidth / 2
        mPaint.color = indicatorColor
        // 绘制指示器背景
        canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
            cornerRadius, cornerRadius, mPaint)
        // Dots start after the left offset, and each circle's center sits one radius to the right
        // of the current left edge.
        var left = startOffset.toFloat()
        // 绘制指示器
        for (index in 0 until mIndicatorSize) {
            mPaint.color = if (config.currentPosition == index) config.selectedColor else config.normalColor
            val radius = if (config.currentPosition == index) mSelectedRadius else mNormalRadius
            val width = if (config.currentPosition == index) config.selectedWidth else config.normalWidth
            canvas.drawCircle(left + radius, config.height / 2f, radius.toFloat(), mPaint)
            // Steps by the drawn dot's width plus spacing, so the selected dot pushes the
            // following dots further right.
            left += (width + config.indicatorSpace).toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = config.indicatorSize
        val height = config.height
        if (count <= 1) {
            setMeasuredDimension(0, height)
            return
        }
        val space = config.indicatorSpace
        // For 3 dots, normal width 10, selected width 20, spacing 5 and offset 3: 10·2 + 20 + 5·2
        // = 50, plus 6 gives 56.
        val width = config.normalWidth * (count - 1) + config.selectedWidth + space * (count - 1)
        setMeasuredDimension(width + startOffset * 2, height)
    }
}
