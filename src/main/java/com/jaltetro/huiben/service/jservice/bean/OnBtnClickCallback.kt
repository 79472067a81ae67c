/*
 * Serializable button callback that receives both the clicked view and the dialog holding it.
 */
package com.jaltetro.huiben.service.jservice.bean

import android.view.View

import com.jaltetro.huiben.base.BaseDialogFragment

import java.io.Serializable

interface OnBtnClickCallback: Serializable {

    fun onBtnClick(v: View, dialog: BaseDialogFragment<*>)

}
