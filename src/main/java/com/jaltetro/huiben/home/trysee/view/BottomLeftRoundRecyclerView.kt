/*
 * Clips a RecyclerView so that only its bottom-left corner is drawn rounded. The radius comes from
 * a pad or phone dimension. On every dispatchDraw the shared path is rebuilt to the view's current
 * size, and the children are drawn inside that clip.
 */
package com.jaltetro.huiben.home.trysee.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.core.graphics.withClip
import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.util.DeviceUtil

/**
 * @Description 左下角圆角的recyclerview
 */
class BottomLeftRoundRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var path: Path = Path()
    /**
     * This is read once at construction, so it does not change while the view exists.
     */
    private val cornerRadius = context.resources.getDimension(
        if (DeviceUtil.isPad()) R.dimen.try_see_list_corner_radius_pad else R.dimen.try_see_list_corner_radius
    )

    override fun dispatchDraw(canvas: Canvas) {
        // The path is reused between frames, so it must be cleared first. Otherwise the rounded
        // rectangles from earlier sizes would pile up in the clip.
        path.reset()
        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(
                0f, 0f,  // topLeft
                0f, 0f,  // topRight
                0f, 0f,  // bottomRight
                cornerRadius, cornerRadius  // bottomLeft
            ),
            Path.Direction.CW
        )
        canvas.withClip(path) {
            super.dispatchDraw(canvas)
        }
    }
}
