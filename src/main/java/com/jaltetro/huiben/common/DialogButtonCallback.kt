package com.jaltetro.huiben.common

import android.view.View
import androidx.fragment.app.DialogFragment

/** The buttons of a message dialog; each call gets the clicked view and the dialog. */
interface DialogButtonCallback {
    fun onLeftBtnClick(view: View, dialog: DialogFragment) {}
    fun onRightBtnClick(view: View, dialog: DialogFragment) {}
    fun onCloseBtnClick(view: View, dialog: DialogFragment) {}
    fun onDismiss(view: View, dialog: DialogFragment) {}
}
