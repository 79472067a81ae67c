package com.jaltetro.huiben.web.client

import android.webkit.ConsoleMessage
import com.jaltetro.lib.webview.client.CommonWebChromeClient
import logging.Logger2

/**
 * The chrome client of the app's own web pages: the common one (titles, full-screen video), with the
 * page's console messages written to the app's log.
 */
open class AniChromeClient : CommonWebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            Logger2.d("WebConsole: ${it.message()} (${it.sourceId()}:${it.lineNumber()})")
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
