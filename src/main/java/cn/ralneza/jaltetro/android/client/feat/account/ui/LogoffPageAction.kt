/*
 * A deferred action that opens the account logoff web page.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.LOGOFF_PAGE_REQUEST_CODE

import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity

internal class LogoffPageAction(private val context: Activity) : () -> Unit {
    /**
     * It uses LOGOFF_PAGE_REQUEST_CODE and passes no AccountConfiguration, unlike the unbind page
     * call.
     */
    override fun invoke() {
        WebViewActivity.startWebViewWithPage(context, "EXTRA_WEB_VIEW_ACCOUNT_LOGOFF_PAGE", LOGOFF_PAGE_REQUEST_CODE)
    }
}
