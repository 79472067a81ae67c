/*
 * Drives the icon-narrowing phase of collapsing a FilterLabelView. Each frame shrinks the icon
 * width. The final frame pins the collapsed width, flips the back icon, shows the divider and
 * starts the row animation.
 */
package com.jaltetro.huiben.widget.filter

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import logging.Logger2

class CollapseAnimation constructor(private val icon: ImageView, private val owner: FilterLabelView) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1.0f) {
            Logger2.e("applyTransformation, interpolatedTime = $interpolatedTime")
            icon.layoutParams.width = owner.collapsedWidth
            owner.binding.backIcon.rotationY = 180f
            // Skips a repeated final frame, because collapseTabs has already set collapsing by
            // then.
            if (!owner.collapsing) {
                owner.runCollapseTabs()
                owner.binding.dividerView.visibility = View.VISIBLE
            }
        } else {
            // With widths 200 and 40 at t = 0.5: 200 - 160 * 0.5 = 120.
            icon.layoutParams.width = owner.expandedWidth - ((owner.expandedWidth - owner.collapsedWidth) * interpolatedTime).toInt()
            icon.requestLayout()
        }

    }
}
