/*
 * Invisible trampoline that passes the launching intent's URI, as text, to DeepLinkHandler and
 * closes at once.
 */
package com.jaltetro.huiben.deeplink

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import logging.Logger2

class DeepLinkActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.e("启动DeepLinkActivity")
        val data = intent.data
        // With no intent data, toString() on the null Uri yields the text "null", and that text is
        // still passed on.
        DeepLinkHandler.handleDeepLink(data.toString())
        finish()
    }

}
