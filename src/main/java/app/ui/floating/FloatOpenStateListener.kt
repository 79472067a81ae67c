/*
 * A single-method callback that is handed a new open state as a Boolean.
 */
package app.ui.floating

interface FloatOpenStateListener {
    fun onOpenStateChanged(isOpen: Boolean)
}
