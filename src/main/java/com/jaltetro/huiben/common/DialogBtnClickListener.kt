package com.jaltetro.huiben.common

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Button clicks of a message dialog made by DialogRoute.message: enter (the confirm button),
 * cancel, close (the close icon) and a tap outside. Close and outside dismiss the dialog unless
 * overridden.
 */
interface DialogBtnClickListener {
    fun onEnterBtnClick(view: View, dialog: DialogFragment)

    fun onCancelBtnClick(view: View, dialog: DialogFragment)

    fun onCloseBtnClick(view: View, dialog: DialogFragment) {
        dialog.dismiss()
    }

    fun onOutsideClick(view: View, dialog: DialogFragment) {
        dialog.dismiss()
    }
}
