package com.jaltetro.huiben.home.read

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * The span BookAuthDialog.setVipText lays over the two-line VIP button text: the text stays a
 * link of the button (its clicks go to the button's own listener) and is drawn without underline.
 */
class LinkSpan : ClickableSpan() {
    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
