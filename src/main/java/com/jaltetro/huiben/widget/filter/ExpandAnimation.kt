/*
 * Drives the icon-widening phase of expanding a FilterLabelView. Frames grow the icon width from
 * collapsed to expanded. The final frame pins the width, unflips the back icon, hides the divider
 * and starts the row animation.
 */
package com.jaltetro.huiben.widget.filter

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import logging.Logger2

class ExpandAnimation constructor(private val icon: ImageView, private val owner: FilterLabelView) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1.0f) {
            Logger2.e("expend applyTransformation, interpolatedTime = $interpolatedTime")
            icon.layoutParams.width = owner.expandedWidth
            owner.binding.backIcon.rotationY = 0f
            // Skips a repeated final frame, because expandTabs has already set expanding by then.
            if (!owner.expanding) {
                owner.runExpandTabs()
                owner.binding.dividerView.visibility = View.GONE
            }
        } else {
            // With widths 40 and 200 at t = 0.25: 40 + 160 * 0.25 = 80.
            icon.layoutParams.width = owner.collapsedWidth + ((owner.expandedWidth - owner.collapsedWidth) * interpolatedTime).toInt()
            icon.requestLayout()
        }
    }
}
