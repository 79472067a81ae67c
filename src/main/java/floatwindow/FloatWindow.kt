package floatwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import floatanim.DefaultFloatAnimator
import java.lang.ref.WeakReference

/**
 * A floating view over an activity (the developer entrance): [with] builds it from a layout, [show]
 * puts it on the activity's window, where it can be dragged and reports its touches; [dismiss]
 * takes the one shown off again.
 */
object FloatWindow {
    private var shown: WeakReference<View>? = null

    fun with(activity: Activity) = Builder(activity)

    fun dismiss() {
        val view = shown?.get() ?: return
        shown = null
        (view.parent as? ViewGroup)?.removeView(view)
    }

    class Callbacks {
        internal var touch: ((View, MotionEvent) -> Unit)? = null

        fun touchEvent(action: (View, MotionEvent) -> Unit) {
            touch = action
        }
    }

    class Builder(private val activity: Activity) {
        private var layoutId = 0
        private var showPattern = ShowPattern.CURRENT_ACTIVITY
        private var dragEnable = true
        private var gravity = Gravity.START
        private var animator: DefaultFloatAnimator? = null
        private val callbacks = Callbacks()

        fun setLayout(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setShowPattern(showPattern: ShowPattern) = apply { this.showPattern = showPattern }
        fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }
        fun setGravity(gravity: Int) = apply { this.gravity = gravity }
        fun setAnimator(animator: DefaultFloatAnimator) = apply { this.animator = animator }
        fun registerCallback(block: Callbacks.() -> Unit) = apply { callbacks.block() }

        @SuppressLint("ClickableViewAccessibility")
        fun show() {
            dismiss()
            val parent = activity.window.decorView as ViewGroup
            val view = LayoutInflater.from(activity).inflate(layoutId, parent, false)
            var lastX = 0f
            var lastY = 0f
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY }
                    MotionEvent.ACTION_MOVE -> if (dragEnable) {
                        v.translationX += event.rawX - lastX
                        v.translationY += event.rawY - lastY
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                }
                callbacks.touch?.invoke(v, event)
                true
            }
            parent.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity or Gravity.CENTER_VERTICAL))
            shown = WeakReference(view)
            animator?.enterAnim(view, gravity)?.start()
        }
    }
}
