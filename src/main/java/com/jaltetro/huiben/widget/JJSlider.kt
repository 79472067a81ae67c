/*
 * Draws a stepped slider: a horizontal track, one dot per step from 0 to max, and a bitmap thumb
 * over the dot at the current progress. onMeasure works out the step spacing and the track's
 * vertical position from the measured size. onDraw paints the track first and then the dots and
 * thumb on top, using those values together with the shared paint and rects. Setting progress
 * clamps the value and redraws the view.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import logging.Logger2

class JJSlider(context: Context) : View(context) {

    interface OnProgressListener

    var progress: Int = 0
        set(value) {
            // Clamps the value into 0..max. With max = 4, 7 becomes 4 and -1 becomes 0.
            field = if (value < 0) {
                0
            } else if (value > max) {
                max
            } else {
                value
            }
            Logger2.e("progress = $value")
            invalidate()
        }

    private var max: Int = 0

    private var dotRadius = 0

    private var progressColor = 0

    private var trackColor = 0

    private var interval: Int = 0

    private lateinit var paint: Paint

    private var thumbBitmap: Bitmap? = null

    private var trackHeight: Int = 0

    private var startX: Int = 0

    private var trackTop: Int = 0

    private lateinit var trackRect: Rect

    private var thumbSize: Int = 0

    private lateinit var pointRect: RectF

    private lateinit var thumbSrcRect: Rect

    fun setOnProgressListener(onProgressListener: OnProgressListener){

    }

    private fun drawThumbs(canvas: Canvas, bm: Bitmap) {
        // The range is inclusive, so max = 4 gives five dots. Every dot up to and including the
        // progress dot takes the progress color.
        for (i in 0..max) {
            paint.color = if (i <= progress) progressColor else trackColor
            // The first dot is centered on startX and the last on width - startX, so both ends sit
            // inside the margins. The dots between are centered at startX + interval * i.
            val left: Int = if (i == 0) {
                (startX - dotRadius)
            } else if (i == max) {
                (width - dotRadius - startX)
            } else {
                (startX + interval * i - dotRadius)
            }
            pointRect.set(
                left.toFloat(),
                (height / 2 - dotRadius).toFloat(),
                (left + 2 * dotRadius).toFloat(),
                (height / 2 - dotRadius + 2 * dotRadius).toFloat()
            )
            Logger2.e("pointRect = ${pointRect.toShortString()}")
            canvas.drawOval(pointRect, paint)

            if (i == progress) {
                // The thumb starts at interval * i and is thumbSize wide. At the last step it is
                // right-aligned to the view edge instead: width 500 with thumbSize 60 gives
                // 440..500. trackRect is reused here as the destination rect.
                val thumbLeft = if (i == 0) 0 else interval * i
                val thumbTop = (height - thumbSize) / 2
                val thumbRight = if (i == max) width else thumbLeft + thumbSize
                val thumbBottom = thumbTop + thumbSize
                trackRect.set(if (i == max) width - thumbSize else thumbLeft, thumbTop, thumbRight, thumbBottom)
                Logger2.e("thumbRect = ${trackRect.toShortString()}")
                canvas.drawBitmap(bm, thumbSrcRect, trackRect, paint)
            }
        }
    }

    private fun drawTrack(canvas: Canvas) {
        val left = startX
        // The unfilled track runs between the two startX margins. It is skipped at full progress
        // because the filled part, which then also ends at width - startX, covers it completely.
        if (progress != max) {
            trackRect.set(left, trackTop, width - left, trackTop + trackHeight)
            paint.color = trackColor
            canvas.drawRect(trackRect, paint)
        }
        if (progress > 0) {
            val right = if (progress == max) {
                width - startX
            } else {
                left + progress * interval
            }
            trackRect.set(left, trackTop, right, trackTop + trackHeight)
            Logger2.e("trackRect = ${trackRect.toShortString()}, progress = $progress, max = $max， defInterval= $interval")
            paint.color = progressColor
            canvas.drawRect(trackRect, paint)
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress !in 0..max) {
            Logger2.e("progress 异常，progress = $progress")
            return
        }
        if (thumbBitmap == null || thumbBitmap!!.isRecycled) return
        // 画进度条
        drawTrack(canvas)
        // 画点（圆形）和thumb
        drawThumbs(canvas, thumbBitmap!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxWidth: Int = 2 * dotRadius * (max + 1) + interval + max
        val w = resolveSize(maxWidth, widthMeasureSpec)
        val h = resolveSize(thumbSize, heightMeasureSpec)
        val r = Math.max(h, thumbSize)

        // Spreads max steps over the width left after one thumb: w = 500, thumbSize = 60 and max =
        // 4 give an interval of 110. When max is 0 the interval stays 0, which avoids a division
        // by zero. The height is at least thumbSize, and trackTop centers the track within it.
        interval = if (max > 0) (w - thumbSize) / max else 0
        trackTop = r / 2 - trackHeight / 2

        setMeasuredDimension(w, r)
    }
}
