// Stand-in for RollingText (com.yy.mobile.rollingtextview, io.github.yvescheung:RollingText, not served): a view that
// shows its text and, when the text changes, rolls each character through its char order to the new one over
// animationDuration ms.
package com.yy.mobile.rollingtextview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy
import com.yy.mobile.rollingtextview.strategy.Direction
import com.yy.mobile.rollingtextview.strategy.Strategy
import kotlin.math.ceil
import kotlin.math.max

open class RollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val orders = mutableListOf<String>()
    private var shown: CharSequence = ""
    private var target: CharSequence = ""
    private var animator: ValueAnimator? = null

    var animationDuration: Long = 750L
    var animationInterpolator: Interpolator = LinearInterpolator()
    var charStrategy: CharOrderStrategy = Strategy.SameDirectionAnimation(Direction.SCROLL_UP)

    var textSize: Float
        get() = paint.textSize
        set(value) {
            paint.textSize = value
            requestLayout()
            invalidate()
        }

    var textColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    var text: CharSequence
        get() = target
        set(value) = setText(value, true)

    init {
        paint.color = Color.BLACK
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text))
            paint.textSize = a.getDimension(0, paint.textSize)
            paint.color = a.getColor(1, paint.color)
            a.getText(2)?.let { shown = it; target = it }
            a.recycle()
        }
    }

    fun addCharOrder(order: CharSequence) {
        orders.add(order.toString())
    }

    fun setText(text: CharSequence, animate: Boolean) {
        animator?.cancel()
        val from = shown.toString()
        val to = text.toString()
        target = text
        if (!animate || from == to || animationDuration <= 0) {
            shown = text
            requestLayout()
            invalidate()
            return
        }
        val width = max(from.length, to.length)
        val fromPadded = from.padStart(width)
        val toPadded = to.padStart(width)
        val paths = (0 until width).map { charStrategy.path(fromPadded[it], toPadded[it], orders) }
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = animationDuration
        anim.interpolator = animationInterpolator
        anim.addUpdateListener {
            val f = it.animatedValue as Float
            val sb = StringBuilder()
            // Each frame shows whole characters picked from the paths, so characters change in
            // jumps, whereas RollingText scrolls the glyphs vertically so they slide from one to
            // the next.
            for (p in paths) sb.append(p[((p.size - 1) * f).toInt().coerceIn(0, p.size - 1)])
            shown = if (f >= 1f) to else sb.toString()
            requestLayout()
            invalidate()
        }
        animator = anim
        anim.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = paint.fontMetrics
        val w = ceil(max(paint.measureText(shown.toString()), paint.measureText(target.toString()))).toInt() + paddingLeft + paddingRight
        val h = ceil(fm.descent - fm.ascent).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val fm = paint.fontMetrics
        val textHeight = fm.descent - fm.ascent
        val y = paddingTop + (height - paddingTop - paddingBottom - textHeight) / 2f - fm.ascent
        canvas.drawText(shown.toString(), paddingLeft.toFloat(), y, paint)
    }
}
