/*
 * Extension helpers that hide the soft keyboard from an Activity or a View, and show it for an
 * EditText after a delay.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun Activity.hideSoftKeyBoard() {
    var fo: View? = window.currentFocus
    // Hiding needs a view with a window token. Without a focused view, a zero-size tagged EditText
    // is found or added once to the decor view, then reused on later calls.
    if (fo == null) {
        fo = window.decorView.findViewWithTag("keyboardTagView")
        if (fo == null) {
            fo = EditText(this@hideSoftKeyBoard.window.context)
            fo.tag = "keyboardTagView"
            (window.decorView as ViewGroup).addView(fo, 0, 0)
        }
        fo.requestFocus()
    }
    fo.hideSoftKeyBoard()
}

fun EditText.showSoftKeyBoard() {
    // Waits 500 ms before taking focus and asking for the keyboard.
    postDelayed({
        requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
            this,
            InputMethodManager.SHOW_IMPLICIT
        )
    }, 500)
}

fun View.hideSoftKeyBoard() {
    val imm = context.applicationContext.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager? ?: return
    imm.hideSoftInputFromWindow(windowToken, 0)
}
