package com.jaltetro.huiben.ad

import androidx.databinding.ViewDataBinding
import com.jaltetro.huiben.base.BaseDialogFragment

interface DialogCallback {
    fun onShow(dialog: BaseDialogFragment<out ViewDataBinding>) = Unit
    /**
     * The callbacks default to no-op; false lets the dialog handle the back press itself.
     */
    fun onBackPressed(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean = false

    /** The dialog's confirm button; true when the callback has handled it. */
    fun onOkBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean = false

    /** The dialog's close button. */
    fun onCloseBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>) = Unit
    fun onDismiss() = Unit
}
