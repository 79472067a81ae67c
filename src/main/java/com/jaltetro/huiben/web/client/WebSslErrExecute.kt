/*
 * Supplies the two hooks of AbsWebSslErrExecute: it loads the SSL handling parameter from the ad
 * config service under the key "WebSslErrHandlerParameter", and it shows a one-button notice
 * dialog through the dialog service.
 */
package com.jaltetro.huiben.web.client

import app.ad.toWebSslParameter
import android.view.View
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.ad.bean.WebSslErrHandlerParameterConfig
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.web.WebStringIds
import com.jaltetro.lib.webview.client.AbsWebSslErrExecute
import com.jaltetro.lib.webview.model.WebSslErrHandlerParameter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class WebSslErrExecute : AbsWebSslErrExecute() {

    /**
     * Suspends until the config callback fires. The result is null when no config service exists
     * or the fetched config has no value.
     */
    override suspend fun getHandlerParameter(): WebSslErrHandlerParameter? {
        return suspendCancellableCoroutine { continuation ->
            val adConfigService = AdConfigServiceLocator.getAdConfigService()
            if (adConfigService == null) {
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            adConfigService.getFullAdBeanAsync(
                "WebSslErrHandlerParameter",
                WebSslErrHandlerParameterConfig::class.java
            ) { adConfig ->
                if (continuation.isActive) {
                    continuation.resume(adConfig.configValue?.toWebSslParameter())
                }
            }
        }
    }

    override fun showSslErrNotifyDialog() {
        // The string for the title id becomes the dialog body, and the one for the message id
        // becomes the right button label.
        val msg = Utils.getApp().getString(WebStringIds.sslErrNotifyTitle)
        val tip = Utils.getApp().getString(WebStringIds.sslErrNotifyMessage)
        val dismissListener = DismissListener()
        // If no dialog service is available, nothing is shown. The left button is hidden, leaving
        // one button.
        DialogServiceProvider.getDialogService()?.createMsgDialog(
            MsgDialogParams(
                contentText = msg,
                rightBtnText = tip,
                showLeftBtn = false,
                onBtnClickListener = dismissListener
            )
        )?.show()
    }

    /**
     * onCancel dismisses the dialog, while onTip does nothing.
     */
    class DismissListener : DialogClickListener {

        override fun onTip(view: View, dialog: DialogFragment) {}

        override fun onCancel(view: View, dialog: DialogFragment) {
            dialog.dismiss()
        }
    }
}
