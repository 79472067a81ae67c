/*
 * Draws a centred label over a horizontal progress bar. While loading, the label is the
 * percentage; once progress reaches max, it is a completion text. Text colour, size and completion
 * text come from XML attributes in init. The setters can change them later; they update the shared
 * Paint and request a redraw.
 */
package com.jaltetro.lib.widgets.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ProgressBar

import com.jaltetro.lib.widgets.base.R

/**
 * 下载进度条
 * 扩充支持自定义下载文案，颜色，大小
 */
class DownloadProgressView(context: Context, attributeSet: AttributeSet) :
    ProgressBar(context, attributeSet, android.R.attr.progressBarStyleHorizontal) {
    private val paint: Paint
    private var successText: String?
    private var textColor: Int = Color.WHITE
    /**
     * Default size, used when the dpv_text_size attribute is absent.
     */
    private var textSize: Float = resources.getDimension(R.dimen.widget_text_size_small)

    init {
        paint = Paint()
        val array = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.DownloadProgressView,
            0,
            0
        )
        textColor = array.getColor(R.styleable.DownloadProgressView_dpv_text_color, Color.WHITE)
        textSize =
            array.getDimension(R.styleable.DownloadProgressView_dpv_text_size, this.textSize)
        successText = array.getString(R.styleable.DownloadProgressView_dpv_text_success)
        array.recycle()
        paint.color = textColor
        paint.textSize = this.textSize
        paint.textAlign = Paint.Align.CENTER
        // A missing or empty attribute falls back to the library's own completion string, so the
        // text!! in onDraw finds a value.
        if (TextUtils.isEmpty(successText)) {
            successText = context.resources.getString(R.string.widget_download_success)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Only exact equality with max switches to the completion text; at 99 of 100 the label
        // still shows "99%".
        val text = if (progress == max) {
            successText
        } else {
            "${progress}%"
        }
        val fm = paint.fontMetrics
        val top = fm.top
        val bottom = fm.bottom
        // top is negative and bottom positive, so this centres the font box vertically; e.g.
        // height 40, top -12 and bottom 3 give a baseline of (40+12-3)/2 = 24.5.
        val baseline = (height - top - bottom) / 2
        paint.textAlign = Paint.Align.CENTER
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        canvas.drawText(text!!, (width / 2).toFloat(), baseline, paint)
    }

    fun setText(text: String) {
        successText = text
        invalidate()
    }

    fun setTextColor(color: Int) {
        textColor = color
        paint.color = color
        postInvalidate()
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        paint.textSize = this.textSize
        postInvalidate()
    }
}
