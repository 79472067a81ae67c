package com.jaltetro.huiben.ad.agdivision

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Puts [drawable], sized [width] x [height] px, beside the text at [gravity] (0 left, 1 top, 2 right, 3 bottom), in
 * place of the drawables the text had (the questionnaire's Next button, AgeDivisionFragment).
 */
fun TextView.setDrawableWithSize(gravity: Int, drawable: Drawable?, width: Int, height: Int) {
    drawable?.setBounds(0, 0, width, height)
    val drawables = arrayOfNulls<Drawable>(4)
    drawables[gravity] = drawable
    setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
}
