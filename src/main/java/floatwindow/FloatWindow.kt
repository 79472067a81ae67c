/*
 * Adds an inflated layout as an application window under the activity's window token and keeps it
 * in one static slot, current. show() empties that slot through dismiss(), claims it, then adds
 * the view now or once the decor view has a token. Every removal goes through removeNow: after the
 * hide animation, at once when there is no animator, or when the activity is destroyed.
 */
package floatwindow

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.floating.FloatAnimatorFactory
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern

/**
 * The app's floating window, in the builder form its callers use: a layout put into the activity's window
 * manager above its content, draggable, with a show/hide animator and touch callbacks. One window shows at a
 * time; [dismiss] takes it away. With [ShowPattern.CURRENT_ACTIVITY] it goes when its activity is destroyed.
 */
class FloatWindow private constructor(private val activity: Activity) {

    private var layoutId = 0
    private var showPattern = ShowPattern.CURRENT_ACTIVITY
    private var dragEnable = false
    private var gravity = Gravity.START or Gravity.TOP
    private var animator: FloatAnimatorFactory? = null
    private var callbacks: Callbacks? = null

    private var view: View? = null
    /**
     * One LayoutParams object serves the whole lifetime of the window; the animators and the drag
     * handler change x and y in place and pass it back to updateViewLayout.
     */
    private val params = WindowManager.LayoutParams()
    private val windowManager: WindowManager get() = activity.windowManager

    fun setLayout(layoutId: Int) = apply { this.layoutId = layoutId }

    fun setShowPattern(showPattern: ShowPattern) = apply { this.showPattern = showPattern }

    fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setAnimator(animator: FloatAnimatorFactory?) = apply { this.animator = animator }

    fun registerCallback(builder: Callbacks.() -> Unit) = apply { callbacks = Callbacks().apply(builder) }

    /** Replaces the window shown before; waits for the activity's window when it is not attached yet. */
    fun show() {
        // Dismisses the current window, this one too if it was shown before, so each show starts
        // from an empty slot.
        dismiss()
        current = this
        val decor = activity.window.decorView
        // A TYPE_APPLICATION window needs the decor view's token; without it the add is posted,
        // and the identity check drops that add if another show or a dismiss took the slot in the
        // meantime.
        if (decor.windowToken != null) addToWindow() else decor.post { if (current === this) addToWindow() }
        if (showPattern == ShowPattern.CURRENT_ACTIVITY) {
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Frees the slot only if this window still holds it, then removes the view at
                    // once, without the hide animation.
                    if (current === this@FloatWindow) current = null
                    removeNow()
                }
            })
        }
    }

    private fun addToWindow() {
        // Returns when the activity is finishing or this instance has already added its view, e.g.
        // a posted add that runs after the activity began to finish.
        if (activity.isFinishing || view != null) return
        val floatView = LayoutInflater.from(activity).inflate(layoutId, null)
        params.apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            token = activity.window.decorView.windowToken
            format = PixelFormat.RGBA_8888
            // Not focusable, so key events stay with the activity; no-limits lets x go past the
            // screen edges, where the slide animations start and end.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = this@FloatWindow.gravity
        }
        floatView.setOnTouchListener(TouchHandler())
        windowManager.addView(floatView, params)
        view = floatView
        animator?.createShowAnimator(floatView, params, windowManager, SidePattern.DEFAULT)?.start()
    }

    private fun hide() {
        val floatView = view ?: return
        val hideAnimator = animator?.createHideAnimator(floatView, params, windowManager, SidePattern.DEFAULT)
        if (hideAnimator == null) {
            removeNow()
            return
        }
        hideAnimator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = removeNow()
        })
        hideAnimator.start()
    }

    private fun removeNow() {
        val floatView = view ?: return
        // view is cleared before the removal, so a later call, for example an animation end after
        // onDestroy, returns at once.
        view = null
        if (floatView.isAttachedToWindow) windowManager.removeViewImmediate(floatView)
    }

    /** Passes each touch to the callback; moves the window with the finger when dragging is on. */
    private inner class TouchHandler : View.OnTouchListener {
        private var lastX = 0f
        private var lastY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            callbacks?.touch?.invoke(v, event)
            if (dragEnable) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Moves by the raw delta since the last event, e.g. rawX going from 300 to
                        // 312 adds 12 to params.x; updating lastX afterwards keeps the same
                        // distance from being added twice.
                        params.x += (event.rawX - lastX).toInt()
                        params.y += (event.rawY - lastY).toInt()
                        lastX = event.rawX
                        lastY = event.rawY
                        windowManager.updateViewLayout(v, params)
                    }
                }
            }
            // Returning true consumes the event, so the root view's own onTouchEvent, and any
            // click listener on it, does not run.
            return true
        }
    }

    class Callbacks {
        internal var touch: ((View, MotionEvent) -> Unit)? = null

        fun touchEvent(action: (View, MotionEvent) -> Unit) {
            touch = action
        }
    }

    companion object {
        private var current: FloatWindow? = null

        @JvmStatic
        fun with(activity: Activity): FloatWindow = FloatWindow(activity)

        /** Hides the window shown last (with its animator), if any. */
        @JvmStatic
        fun dismiss() {
            val shown = current ?: return
            current = null
            // current is cleared before hide starts, so a show() during the slide-out finds an
            // empty slot while the old view finishes its animation.
            shown.hide()
        }

        /** The view of the window shown now, or null. */
        @JvmStatic
        fun getView(): View? = current?.view
    }
}
