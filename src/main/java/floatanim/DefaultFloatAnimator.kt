package floatanim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View

/** The floating window's entrance: it slides in from the side it sits on. */
class DefaultFloatAnimator {
    fun enterAnim(view: View, gravity: Int): Animator {
        val from = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.END) 1 else -1
        val width = view.resources.displayMetrics.widthPixels.toFloat()
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from * width, 0f).setDuration(300)
    }
}
