package com.jaltetro.huiben.ad

import androidx.databinding.ViewDataBinding
import com.jaltetro.huiben.base.BaseDialogFragment

interface DialogCallback {
    fun onShow(dialog: BaseDialogFragment<out ViewDataBinding>) = Unit
    /**
     * Only the back press needs an implementation; the other callbacks default to no-op.
     */
    fun onBackPressed(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean
    fun onDismiss() = Unit
}
