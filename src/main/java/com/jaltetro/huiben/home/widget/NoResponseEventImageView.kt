/*
 * An image view that never consumes touch events, so taps pass to its parent and its own click
 * listeners never fire.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class NoResponseEventImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
