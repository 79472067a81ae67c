/*
 * A clickable span for agreement links. A tap opens url through the configured privacy jump
 * handler, or through the built-in web view as a fallback. It then calls an optional callback,
 * records an element click named agreeName on pageSensor and reports the tap to the SensorsData
 * helper. updateDrawState paints the link in linkColor.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.click

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 隐私协议点击事件--协议点击
 */
class PrivacyAgreementClickableSpan(
    private val url: String,
    private val linkColor: Int,
    private val pageSensor: PageSensor? = null,
    private val agreeName: String = "",
    private val spanClickListener: ((url: String) -> Unit)? = null
): ClickableSpan() {
    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // With no privacyJumpConfig set, the web view opens directly.
        if (AccountManager.me.accountUiConfig.privacyJumpConfig != null) {
            try {
                val handle =
                    AccountManager.me.accountUiConfig.privacyJumpConfig?.onProtocolClick(widget.context, "", url)
                // Only an explicit false opens the web view here. A true result, or null if the
                // config is null on the second read, skips it.
                if (handle == false) {
                    WebViewActivity.startWebViewWithUrl(widget.context, "", url)
                }
            } catch (e: Exception) {
                // Any exception from the handler is printed, and the web view opens instead so the
                // tap still shows the agreement.
                handleException(e)
                WebViewActivity.startWebViewWithUrl(widget.context, "", url)
            }
        } else {
            WebViewActivity.startWebViewWithUrl(widget.context, "", url)
        }

        // Runs after navigation on every path, including the exception path.
        spanClickListener?.invoke(url)

        pageSensor?.elementClick(agreeName)

        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        // Underline is turned off, so only the color marks the link.
        ds.isUnderlineText = false
    }
}
