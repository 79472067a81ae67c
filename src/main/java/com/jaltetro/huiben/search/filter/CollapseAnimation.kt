/*
 * Shrinks a RecyclerView's width from maxWidth to zero over the animation's duration and, on the
 * final frame, hides the activity's second list so it no longer takes up space.
 */
package com.jaltetro.huiben.search.filter

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.recyclerview.widget.RecyclerView

/**
 *  收起动画
 */
class CollapseAnimation(
    private val view: RecyclerView,
    private val activity: SearchFilterActivity,
    private val maxWidth: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            val params = view.layoutParams
            params.width = 0
            activity.getBinding().secondList.visibility = View.GONE
        }
        val layoutParams = view.layoutParams
        // The width falls linearly with the interpolated time: with maxWidth 300, a time of 0.25
        // gives 300 - 75 = 225, and a time of 1 gives 0.
        layoutParams.width = maxWidth - (maxWidth * interpolatedTime).toInt()
        view.requestLayout()
    }
}
