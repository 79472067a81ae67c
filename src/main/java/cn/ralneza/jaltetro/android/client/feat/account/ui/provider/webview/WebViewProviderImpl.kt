/*
 * Backs the web view screen with account_activity_webview, where tv_title shows the title and
 * fl_container is the container for the web view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class WebViewProviderImpl : WebViewProvider {
    override fun getLayoutId(): Int = R.layout.account_activity_webview
    override val navCloseButtonId: Int
        get() = R.id.iv_black

    override val navTitleTextViewId: Int
        get() = R.id.tv_title

    override val webViewContainerViewId: Int
        get() = R.id.fl_container
}
