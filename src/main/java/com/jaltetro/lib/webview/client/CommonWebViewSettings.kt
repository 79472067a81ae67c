/*
 * Lets the parent apply its base settings first, then changes media autoplay, layout, viewport and
 * the user agent on the given WebView, and returns itself.
 */
package com.jaltetro.lib.webview.client

import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.lib.webview.config.WebViewConfigManager
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

/**
 * description：common WebViewSettings
 */
open class CommonWebViewSettings : AbsAgentWebSettings() {

    /**
     * A null argument leaves any AgentWeb bound earlier in place.
     */
    override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        agentWeb ?: return
        mAgentWeb = agentWeb
    }

    override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
        super.toSetting(webView)
        // The package name from the WebView config is used first; the app's own package name is
        // used only when the config or its value is null.
        val appPackageName = WebViewConfigManager.getWebViewParams()?.appPackageName ?: AppUtils.getAppPackageName()
        webView?.settings?.apply {
            mediaPlaybackRequiresUserGesture = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            useWideViewPort = true
            loadWithOverviewMode = true
            // The extra tokens are appended to the user agent the settings hold at this point, so
            // the existing string stays as the prefix.
            userAgentString =
                "$userAgentString JoJoVersion/1.1.6 JoJoAppFrom/$appPackageName"
        }
        return this
    }

}
