/*
 * A text view that draws up to four drawables around its centred text itself, each with its own
 * pixel size. The drawables, widths and heights for each side live in three arrays indexed by
 * BubbleEnum ordinal (start, top, end, bottom). onDraw shifts the canvas so the text and its
 * drawables sit as a group in the middle, then lets the superclass draw the text. It then places
 * each drawable beside the measured text, using compoundDrawablePadding as the gap. The setters
 * only change the arrays and post a redraw.
 */
package com.jaltetro.lib.widgets.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.jaltetro.lib.widgets.base.R

class BubbleTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private val drawables = arrayOfNulls<Drawable>(4)
    /**
     * Sizes default to 0 when attributes are missing, which gives a drawable empty bounds when
     * drawn.
     */
    private val widths = intArrayOf(0, 0, 0, 0)
    private val heights = intArrayOf(0, 0, 0, 0)
    private var iconClickListener: OnIconClickListener? = null
    private val TAG = "BubbleTextView"

    init {
        gravity = Gravity.CENTER
        val array = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView, 0, 0)
        drawables[0] = array.getDrawable(R.styleable.BubbleTextView_leftDrawable)
        drawables[1] = array.getDrawable(R.styleable.BubbleTextView_topDrawable)
        drawables[2] = array.getDrawable(R.styleable.BubbleTextView_rightDrawable)
        drawables[3] = array.getDrawable(R.styleable.BubbleTextView_bottomDrawable)
        widths[0] = array.getDimensionPixelSize(R.styleable.BubbleTextView_leftDrawableWidth, 0)
        widths[1] = array.getDimensionPixelSize(R.styleable.BubbleTextView_topDrawableWidth, 0)
        widths[2] = array.getDimensionPixelSize(R.styleable.BubbleTextView_rightDrawableWidth, 0)
        widths[3] = array.getDimensionPixelSize(R.styleable.BubbleTextView_bottomDrawableWidth, 0)
        heights[0] = array.getDimensionPixelSize(R.styleable.BubbleTextView_leftDrawableHeight, 0)
        heights[1] = array.getDimensionPixelSize(R.styleable.BubbleTextView_topDrawableHeight, 0)
        heights[2] = array.getDimensionPixelSize(R.styleable.BubbleTextView_rightDrawableHeight, 0)
        heights[3] = array.getDimensionPixelSize(R.styleable.BubbleTextView_bottomDrawableHeight, 0)
        widths.forEach {
            Log.d(TAG, "w = $it")
        }
        array.recycle()
    }

    // 应用平移的画布
    private fun translateText(canvas: Canvas, drawablePadding: Int) {
        // Shifts the canvas by half the space a drawable and its gap take, so the group is
        // centred. For example, a start drawable 40 wide with padding 8 and no end drawable gives
        // dx = 24; with start 40 and end 20, dx = (40-20)/2 = 10.
        var dx = 0
        var dy = 0
        if (drawables[0] != null && drawables[2] != null) {
            // 如果左右两侧都有一个drawable的时候,让view的中间显示文本
            dx = (widths[0] - widths[2]) / 2
        } else if (drawables[0] != null) {
            // 左侧有drawable的时候，右移drawable和padding的一半位置，
            dx = (widths[0] + drawablePadding) / 2
        } else if (drawables[2] != null) {
            // 右侧有drawable的时候，左移drawable和padding的一半位置，
            dx = -(widths[2] + drawablePadding) / 2
        }
        // The vertical shift follows the same rules, using the top and bottom heights.
        if (drawables[1] != null && drawables[3] != null) {
            dy = (heights[1] - heights[3]) / 2

        } else if (drawables[1] != null) {
            dy = (heights[1] + drawablePadding) / 2
        } else if (drawables[3] != null) {
            dy = -(heights[3] + drawablePadding) / 2
        }
        canvas.translate(dx.toFloat(), dy.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        val p = compoundDrawablePadding
        // The translation comes before super.onDraw draws the text, so it moves the text and the
        // drawables drawn below together.
        canvas.save()
        translateText(canvas, p)
        super.onDraw(canvas)
        // Centre of the area inside the padding.
        val cx = (width + paddingLeft - paddingRight) / 2f
        val cy = (height + paddingTop - paddingBottom) / 2f
        // Half the width of the text, or of the hint when the text is empty; the side drawables
        // are placed relative to this.
        val textW = text?.run {
            paint.measureText(this.ifEmpty { hint?.toString() ?: "" }?.toString() ?: "") / 2
        } ?: 0f
        val fm = paint.fontMetrics
        // Half the line height from ascent to descent; the top and bottom drawables sit this far,
        // plus the padding, from the centre.
        val dh = (fm.descent - fm.ascent) / 2

        drawables[0]?.run {
            // The start drawable ends one padding away from the text's left edge and is vertically
            // centred on cy.
            val left = (cx - p - textW - widths[0]).toInt()
            val top = (cy - heights[0] / 2f).toInt()
            setBounds(left, top, left + widths[0], top + heights[0])
            canvas.save()
            draw(canvas)
            canvas.restore()
        }
        drawables[2]?.run {
            val left = (cx + textW + p).toInt()
            val top = (cy - heights[2] / 2f).toInt()
            setBounds(left, top, left + widths[2], top + heights[2])
            canvas.save()
            draw(canvas)
            canvas.restore()
        }
        drawables[1]?.run {
            val left = (cx - widths[1] / 2f).toInt()
            // The bottom edge of the top drawable is dh + p above cy; e.g. cy 50, dh 10, p 8 and
            // height 24 give top 8.
            val top = (cy - dh - p).toInt() - heights[1]
            setBounds(left, top, left + widths[1], top + heights[1])
            canvas.save()
            draw(canvas)
            canvas.restore()
        }
        drawables[3]?.run {
            val left = (cx - widths[3] / 2f).toInt()
            val top = (cy + dh + p).toInt()
            setBounds(left, top, left + widths[3], top + heights[3])
            canvas.save()
            draw(canvas)
            canvas.restore()
        }
        canvas.restore()
    }

    /**
     * offset方向，0，左边，1，上边，2，右边，3，底边
     */
    fun removeDrawable(gravity: BubbleEnum) {
        // Only the drawable is cleared; the stored size stays, and translateText and onDraw skip a
        // null side.
        drawables[gravity.ordinal] = null
        postInvalidate()
    }

    fun setDrawable(gravity: BubbleEnum, drawable: Drawable?, width: Int, height: Int) {
        // onDraw recomputes these bounds from widths and heights on every draw, replacing them.
        drawable?.setBounds(0, 0, width, height)
        drawables[gravity.ordinal] = drawable
        widths[gravity.ordinal] = width
        heights[gravity.ordinal] = height
        postInvalidate()
    }

    fun setDrawables(drawables: Array<Drawable?>, widths: IntArray, heights: IntArray) {
        // If any array is shorter than four, the call logs and returns before anything changes;
        // longer arrays have only their first four entries used.
        if (drawables.size < 4) {
            Log.e(TAG, "drawable 数组小于4")
            return
        }
        if (widths.size < 4) {
            Log.e(TAG, "widths 数组小于4")
            return
        }
        if (heights.size < 4) {
            Log.e(TAG, "heights 数组小于4")
            return
        }
        repeat(4) {
            this.drawables[it] = drawables[it]
            this.widths[it] = widths[it]
            this.heights[it] = heights[it]
        }
        postInvalidate()
    }

    fun setIconSize(gravity: BubbleEnum, width: Int, height: Int) {
        // Sizes can only be set for a side that has a drawable; otherwise the call only logs an
        // error.
        if (drawables[gravity.ordinal] == null) {
            Log.e(TAG, "gravity: $gravity 的drawable为空")
        } else {
            widths[gravity.ordinal] = width
            heights[gravity.ordinal] = height
            postInvalidate()
        }
    }

    interface OnIconClickListener {
        fun onClick(view: BubbleTextView, index: BubbleEnum)
    }
}
