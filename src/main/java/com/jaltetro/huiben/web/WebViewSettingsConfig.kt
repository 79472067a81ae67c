/*
 * AgentWeb settings that apply the base settings first and then adjust the WebView. They turn on a
 * wide viewport with overview mode, zoom and DOM storage, and add two suffixes from
 * CommonWebViewActivity to the user agent.
 */
package com.jaltetro.huiben.web

import android.webkit.WebSettings
import android.webkit.WebView
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

/**
 * WebViewSetting初始化配置
 */
open class WebViewSettingsConfig : AbsAgentWebSettings() {

    override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        // A null AgentWeb leaves any earlier mAgentWeb in place.
        agentWeb ?: return
        mAgentWeb = agentWeb
    }

    override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
        super.toSetting(webView)

        // Without a WebView, only the base settings are applied.
        val settings = webView?.settings ?: return this
        settings.mediaPlaybackRequiresUserGesture = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        val userAgentString = settings.userAgentString
        CommonWebViewActivity.apply {
            // Appends to the current agent string, the version part first and then the app part.
            settings.userAgentString =
                userAgentString + getVersionUserAgent() + getAppFromUserAgent()
        }
        settings.domStorageEnabled = true // 开启 DOM storage API 功能
        settings.setSupportZoom(true)
        settings.savePassword = false
        settings.mediaPlaybackRequiresUserGesture = true
        return this
    }
}
