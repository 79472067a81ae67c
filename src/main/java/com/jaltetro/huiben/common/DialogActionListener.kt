package com.jaltetro.huiben.common

import android.view.View
import androidx.fragment.app.DialogFragment

/** The actions of a confirm dialog: confirm, cancel and close, each with the view and the dialog. */
interface DialogActionListener {
    fun onConfirm(view: View, dialog: DialogFragment)

    fun onCancel(view: View, dialog: DialogFragment)

    fun onClose(view: View, dialog: DialogFragment) {}
}
