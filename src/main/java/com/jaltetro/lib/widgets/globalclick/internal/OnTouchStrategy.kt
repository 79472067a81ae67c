/*
 * Called on a press-down with the overlay container and the raw screen coordinates of the press.
 */
package com.jaltetro.lib.widgets.globalclick.internal

import android.graphics.PointF
import android.view.ViewGroup

interface OnTouchStrategy {

    fun onActionDown(displayViewGroup: ViewGroup, point: PointF)

}
