/*
 * View ids for the web view screen's close button, title text and web view container.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface WebViewProvider : UIProvider {
    val navCloseButtonId: Int

    val navTitleTextViewId: Int

    val webViewContainerViewId: Int
}
