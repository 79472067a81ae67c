/*
 * Callbacks for the privacy dialog's two buttons, each receiving the clicked view.
 */
package com.jaltetro.huiben.privacy

import android.view.View
import java.io.Serializable

interface OnPrivacyDialogBtnClickListener : Serializable {
    fun onCancelBtnClick(view: View)

    fun onEnterBtnClick(view: View)
}
