/*
 * A horizontal progress bar with a custom drawable that draws a centred label over itself. The
 * label is the progress value with "%", or a fixed completion label once progress reaches max. The
 * text colour and size come from XML attributes and are applied to the paint in the constructor.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat

import com.jaltetro.huiben.util.DensityUtil

class DownloadProgressView : ProgressBar {

    private var textColor: Int = Color.WHITE

    private var textSize = 10f

    private val mPaint = Paint()

    /**
     * Passing progressBarStyleHorizontal as the default style makes this render as a bar and not a
     * spinner.
     */
    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
        android.R.attr.progressBarStyleHorizontal
    ) {
        with(context) {
            val a = obtainStyledAttributes(attrs, R.styleable.DownloadProgressView, 0, 0)
            textColor = a.getColor(R.styleable.DownloadProgressView_dpv_text_color, Color.WHITE)
            // The size is read as a float and converted to pixels with DensityUtil.sp2px below.
            textSize = a.getFloat(R.styleable.DownloadProgressView_dpv_text_size, 10f)
            a.recycle()

        }
        val mBubbleDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.widget_download_bg_progress, null)

        progressDrawable = mBubbleDrawable

        mPaint.run {
            setColor(textColor)
            // this@DownloadProgressView is required because a bare textSize inside run would refer
            // to the Paint's own property.
            setTextSize(DensityUtil.sp2px(this@DownloadProgressView.textSize))
            setTextAlign(Paint.Align.CENTER)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The raw progress value is shown, not a fraction of max. With max 200 and progress 50 the
        // label reads "50%".
        val tagFrom = if (progress == max) "已下载" else progress.toString() + "%"
        val fontMetrics = mPaint.fontMetrics
        val top = fontMetrics.top //基线到字体上边框的距离
        val bottom = fontMetrics.bottom //基线到字体下边框的距离
        // top is negative and bottom is positive, so this centres the glyph box. Example: height
        // 40, top -10, bottom 3 gives (40+10-3)/2 = 23.5.
        val baseLineY = (height - top - bottom) / 2 //基线中间点的y轴计算公式

        mPaint.setTextAlign(Paint.Align.CENTER)
        mPaint.setStyle(Paint.Style.FILL)
        mPaint.setAntiAlias(true)
        canvas.drawText(tagFrom, (width / 2).toFloat(), baseLineY.toFloat(), mPaint)
    }
}
