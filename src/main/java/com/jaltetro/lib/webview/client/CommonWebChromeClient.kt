/*
 * Passes each non-null page title to an optional callback after the parent client has handled it.
 */
package com.jaltetro.lib.webview.client

import android.webkit.WebView

/**
 * description：common WebChromeClient
 */
open class CommonWebChromeClient(private var receivedTitle: ((title: String) -> Unit)? = null) :
    CustomChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        title?.let {
            receivedTitle?.invoke(title)
        }
    }

    /**
     * Only fills an empty slot: a callback from the constructor or from an earlier call is kept,
     * and this one is dropped.
     */
    fun setReceivedTitle(receivedTitle: ((title: String) -> Unit)) {
        if (this.receivedTitle == null) {
            this.receivedTitle = receivedTitle
        }
    }

}
