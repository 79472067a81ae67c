/*
 * Draws a book cover whose children are clipped to a rounded rectangle with a strip cut off the
 * bottom. The radius and cut height depend on whether the device is a tablet. The cut is divided
 * by scaleX so it keeps the same on-screen height while the view is scaled.
 */
package com.jaltetro.huiben.rank.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.graphics.withSave
import com.jaltetro.huiben.rank.RankDimens
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView

/**
 * 下方圆角，并按缩放裁掉底部一段高度
 */
class AniBookClipCoverView : AniBookCoverView {
    private val clipPath = Path()
    private val clipRect = RectF()

    /**
     * Never assigned here, so the top corners stay square.
     */
    private var topRadius = 0f
    private var bottomRadius = 0f
    private var bottomOffset = 0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Dimensions are read once at construction. Later scale changes only affect the draw math.
        loadDimens(context)
    }

    private fun loadDimens(context: Context) {
        bottomRadius = context.resources.getDimension(
            if (DeviceUtil.isTablet())
                RankDimens.BOTTOM_RADIUS_PAD
            else
                RankDimens.BOTTOM_RADIUS_PHONE
        )
        bottomOffset = context.resources.getDimension(
            if (DeviceUtil.isTablet())
                RankDimens.BOTTOM_OFFSET_PAD
            else
                RankDimens.BOTTOM_OFFSET_PHONE
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // withSave restores the canvas after drawing, so the clip does not carry over to later
        // drawing.
        canvas.withSave {
            val sx = scaleX
            // Example: height 300, bottomOffset 20, scaleX 0.5 gives bottom 260, which shows 20 px
            // on screen. The 0.1 floor prevents dividing by zero; at scaleX 0.05 the cut is 200.
            val bottom = height - bottomOffset / sx.coerceAtLeast(0.1f)
            clipRect.set(0f, 0f, width.toFloat(), bottom)
            clipPath.reset()
            // The eight values are x and y radius pairs for top-left, top-right, bottom-right and
            // bottom-left.
            clipPath.addRoundRect(
                clipRect,
                floatArrayOf(
                    topRadius, topRadius, topRadius, topRadius,
                    bottomRadius, bottomRadius, bottomRadius, bottomRadius
                ),
                Path.Direction.CW
            )
            // The clip must be set before super.dispatchDraw so children are drawn inside it.
            clipPath(clipPath)
            super.dispatchDraw(canvas)
        }
    }
}
