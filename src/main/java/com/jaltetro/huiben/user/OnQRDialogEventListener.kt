/*
 * Events a QR login dialog reports to its owner: close, refresh and dismissal.
 */
package com.jaltetro.huiben.user

import android.view.View
import java.io.Serializable

interface OnQRDialogEventListener : Serializable {
    fun onCloseBtnClick()
    fun onRefreshClick(view: View)
    fun onDismiss()
}
