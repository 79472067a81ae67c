/*
 * A single-method callback that is handed each forwarded MotionEvent.
 */
package app.ui.floating

import android.view.MotionEvent

interface FloatTouchListener {
    fun onTouchEvent(event: MotionEvent)
}
