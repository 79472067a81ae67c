/*
 * A ConstraintLayout that passes every dispatched touch event, including null, to touchCallback
 * before normal dispatch, without consuming or changing it.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PictureBooksLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var touchCallback: ((MotionEvent?) -> Unit)? = null
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchCallback?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
