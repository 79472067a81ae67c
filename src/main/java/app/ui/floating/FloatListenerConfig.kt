/*
 * Collects optional callbacks for a floating view through a Kotlin builder block. configure runs
 * the block on a new ListenerBuilder and stores it. Action, dismiss and touch-down callbacks have
 * setters, while show, hide, touch-up and drag expose only getters over private fields.
 */
package app.ui.floating

import android.view.MotionEvent
import android.view.View

class FloatListenerConfig {
    /**
     * This is lateinit, so reading it before configure has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var builder: ListenerBuilder

    /**
     * Each call replaces the stored builder, so callbacks from an earlier configure block are
     * dropped.
     */
    fun configure(builder: ListenerBuilder.() -> Unit) {
        this.builder = ListenerBuilder().apply(builder)
    }

    inner class ListenerBuilder {
        private var actionCallback: ((Boolean, String, View?) -> Unit)? = null
        private var showCallback: ((View) -> Unit)? = null
        private var hideCallback: ((View) -> Unit)? = null
        private var dismissCallback: (() -> Unit)? = null
        private var touchDownCallback: ((View, MotionEvent) -> Unit)? = null
        private var touchUpCallback: ((View, MotionEvent) -> Unit)? = null
        private var dragCallback: ((View) -> Unit)? = null

        /**
         * The callback receives a Boolean, a String and a View that may be null. Their meaning is
         * set by the code that invokes it.
         */
        var actionListener: ((Boolean, String, View?) -> Unit)?
            get() = actionCallback
            set(action) { actionCallback = action }

        val showListener: ((View) -> Unit)?
            get() = showCallback

        val hideListener: ((View) -> Unit)?
            get() = hideCallback

        var dismissListener: (() -> Unit)?
            get() = dismissCallback
            set(action) { dismissCallback = action }

        var touchDownListener: ((View, MotionEvent) -> Unit)?
            get() = touchDownCallback
            set(action) { touchDownCallback = action }

        val touchUpListener: ((View, MotionEvent) -> Unit)?
            get() = touchUpCallback

        val dragListener: ((View) -> Unit)?
            get() = dragCallback
    }
}
