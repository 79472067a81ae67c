package com.jaltetro.huiben.ad

import androidx.databinding.ViewDataBinding
import com.jaltetro.huiben.base.BaseDialogFragment

interface DialogCallback {
    /** The ad dialogs call this from their close (skip, back) button; it goes on to onCloseBtnClick. */
    fun onShow(dialog: BaseDialogFragment<out ViewDataBinding>) = onCloseBtnClick(dialog)
    /**
     * The ad dialogs call this on a tap of the ad (their confirm button); it goes on to
     * onOkBtnClick. The other callbacks default to no-op; false lets the dialog handle the tap itself.
     */
    fun onBackPressed(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean = onOkBtnClick(dialog)

    /** The dialog's confirm button; true when the callback has handled it. */
    fun onOkBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean = false

    /** The dialog's close button. */
    fun onCloseBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>) = Unit
    fun onDismiss() = Unit
}
