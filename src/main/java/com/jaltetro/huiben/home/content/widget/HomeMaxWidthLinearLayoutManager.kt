/*
 * A LinearLayoutManager, horizontal by default, whose measured width is capped by a function that
 * is re-read on every measure pass.
 */
package com.jaltetro.huiben.home.content.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger2 as Logger

class HomeMaxWidthLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private val maxWidthGetInvoke: () -> Int
) : LinearLayoutManager(context, orientation, reverseLayout) {
    constructor(
        context: Context,
        maxWidthGetInvoke: () -> Int
    ) : this(context, LinearLayoutManager.HORIZONTAL, false, maxWidthGetInvoke)

    // Caps the measured width at the value supplied by maxWidthGetInvoke
    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        val maxWidth = maxWidthGetInvoke.invoke()
        Logger.debug("maxWidth:" + maxWidth)
        // AT_MOST replaces the parent's width mode: children spanning 1200 px with a 900 cap
        // measure 900, and children of 600 px measure 600.
        val newWidth = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
        super.setMeasuredDimension(childrenBounds, newWidth, hSpec)
    }
}
