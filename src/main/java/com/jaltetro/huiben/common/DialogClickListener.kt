/*
 * Button callbacks for a dialog: only onTip must be implemented, and the other three default to
 * doing nothing.
 */
package com.jaltetro.huiben.common

import android.view.View
import androidx.fragment.app.DialogFragment

interface DialogClickListener {
    fun onTip(view: View, dialog:DialogFragment)
    fun onConfirm(view: View, dialog:DialogFragment) {}
    fun onCancel(view: View, dialog:DialogFragment) {}
    fun onExtra(view: View, dialog:DialogFragment) {}
}
