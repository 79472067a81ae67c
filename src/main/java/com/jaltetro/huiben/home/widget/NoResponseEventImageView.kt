package com.jaltetro.huiben.home.widget

import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class NoResponseEventImageView protected constructor() : AppCompatImageView(null) {
    /**
     * Returning false leaves every touch unconsumed, so it goes to the parent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
