/*
 * An animation that resizes a RecyclerView's layout width on every frame and requests a new layout
 * each step.
 */
package com.jaltetro.huiben.search.filter

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.recyclerview.widget.RecyclerView

/**
 * 动画类，按插值逐步把列表宽度设为目标宽度
 */
class RecyclerWidthAnimation(
    private val recyclerView: RecyclerView,
    private val targetWidth: Float
) :
    Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val lp: ViewGroup.LayoutParams = recyclerView.layoutParams
        // The width grows from 0 to targetWidth; for example, 300f at time 0.5 gives 150.
        lp.width = (targetWidth * interpolatedTime).toInt()
        recyclerView.requestLayout()
    }
}
