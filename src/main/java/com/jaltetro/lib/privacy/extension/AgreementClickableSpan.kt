/*
 * Makes matched agreement text tappable. A tap passes the span's text and URL (an empty string
 * when the URL is null) to the optional listener, then reports the click to analytics.
 */
package com.jaltetro.lib.privacy.extension

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class AgreementClickableSpan(
    val eventListener: AgreementEventListener?,
    val text: String,
    val url: String?
) : ClickableSpan() {
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        eventListener?.onUrlJumpClick(widget.context, text, url ?: "")
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The link keeps the paint's colour but is drawn without an underline.
        ds.isUnderlineText = false
    }
}
