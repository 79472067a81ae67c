/*
 * Shows an account web page in a bridge-enabled WebView and turns certain router links in that
 * page into native actions. A companion factory stores either a raw URL or a Page type name in the
 * arguments Bundle. onCreate reads these back, and onViewCreated sets up the WebView and then
 * loads the page. An explicit URL wins over the URL built from the Page, and either one passes
 * through the web UI config and the token helper before loading. Page titles go to an optional
 * callback, router links go to customer service or the OnNextListener, and onDestroy clears and
 * blanks the WebView.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import cn.ralneza.android.core.base.jsbridge.BridgeWebView
import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.KeyboardUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.WebTokenUtils

/**
 * Bundle keys written by both newInstance overloads and read back in onCreate.
 */
private const val TARGET_PAGE = "TARGET_PAGE"
private const val TARGET_URL = "TARGET_URL"

class WebViewFragment : Fragment() {


    private lateinit var mWebView: JoJoBridgeWebView

    /**
     * Called with each title the page reports through the WebChromeClient; only newInstance sets
     * it.
     */
    private var onReceivedTitleCallback: ((String?) -> Unit)? = null

    private val logTag = WebViewFragment::class.java.simpleName
    /**
     * Both targets are filled in onCreate, and loadPage uses mTargetPage only when mTargetUrl is
     * null or empty.
     */
    private var mTargetPage: Page? = null
    private var mTargetUrl: String? = null
    /**
     * Receives every intercepted router page except AccountLogoffPage, which opens customer
     * service instead.
     */
    private var mNextCallback: OnNextListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.account_fragment_web_view, container, false)
    }

    /**
     * Must run before loadPage, because mWebView is lateinit and loadPage calls loadUrl on it.
     */
    private fun configWebView(rootView: View) {
        mWebView = rootView.findViewById(R.id.web_view)
        mWebView.apply {
            webViewClient = getWebViewClient(this)
            webChromeClient = getWebChromeClient()
        }
        mWebView.settings.apply {
            useWideViewPort = true
            domStorageEnabled = true
        }
    }

    private fun getWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {

            // 设置 WebView 的 title
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                onReceivedTitleCallback?.invoke(title)
            }
        }
    }

    private fun getWebViewClient(webView: BridgeWebView): WebViewClient {
        return object : WebViewClient() {

            /**
             * Only onPageFinished is forwarded to the bridge client; both URL-loading overrides
             * skip it and go to shouldInterceptUrl.
             */
            var mBridgeWebViewClient: BridgeWebViewClient = BridgeWebViewClient(webView)

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mBridgeWebViewClient.onPageFinished(view, url)
            }

            /**
             * A null URL becomes "", which matches no routerMap key, so this returns false and the
             * WebView handles the navigation itself.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return shouldInterceptUrl(url ?: "")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString() ?: ""
                return shouldInterceptUrl(url)
            }
        }
    }

    /**
     * Example: with mTargetUrl "" and mTargetPage ChangePhonePage, the URL is webUrl +
     * "/account/transform?pageName=commonPage&pageKey=<configured value>", then decorated below.
     * If both sources give "", nothing loads, but an empty URL is still logged.
     */
    private fun loadPage() {
        var targetUrl = mTargetUrl ?: ""
        if (targetUrl.isEmpty()) {
            targetUrl = mTargetPage?.toUrl() ?: ""
        }
        if (targetUrl.isNotEmpty()) {
            val value = AccountManager.me.accountUiConfig.webUiConfig.appendToUrl(targetUrl)
            val loginToken = AccountCoreManager.me.loginToken
            val toTokenUrl = AccountCoreManager.me.env.webToTokenUrl
            // context is nullable here, so the package name passed on can be null if the fragment
            // is detached.
            targetUrl = WebTokenUtils.freeCourseURL(value, loginToken, toTokenUrl, context?.packageName)
            mWebView.loadUrl(targetUrl)
        }
        AccountLogger.d(logTag, "load url $targetUrl")
    }

    /**
     * Called from onDestroy; after clearing caches, form data and history, it loads about:blank so
     * the old page stops showing.
     */
    private fun releaseWeView() {
        mWebView.clearCache(true)
        mWebView.clearFormData()
        mWebView.clearMatches()
        mWebView.clearSslPreferences()
        mWebView.clearDisappearingChildren()
        mWebView.clearHistory()
        mWebView.clearAnimation()
        mWebView.loadUrl("about:blank")
        mWebView.removeAllViews()
    }

    /**
     * Keys must match the whole URL exactly, so the same link with a query string or a trailing
     * slash is not intercepted.
     */
    private val routerMap = mapOf(
        "ralneza-router://cn.ralneza.jaltetro/account/changePhone" to Page.ChangePhonePage,
        "ralneza-router://cn.ralneza.jaltetro/account/changeWechat" to Page.ChangeWeChatPage,
        "ralneza-router://cn.ralneza.jaltetro/account/logout" to Page.AccountLogoffPage,
        "ralneza-router://cn.ralneza.jaltetro/account/unbindPhone" to Page.UnbindPhonePage,
        "ralneza-router://cn.ralneza.jaltetro/account/unbindWechat" to Page.UnbindWeChatPage,
        "ralneza-router://cn.ralneza.jaltetro/account/unbindHuaWei" to Page.UnbindHwPage,
    )

    /**
     * Returning true stops the WebView from loading the router URL; false lets ordinary links
     * load.
     */
    fun shouldInterceptUrl(url: String): Boolean {
        return routerMap[url]?.let {
            when(it){
                Page.AccountLogoffPage -> {
                    CustomerServiceUtil.onCustomerServiceClicked()
                }
                else -> {
                    mNextCallback?.onNext(it)
                }
            }

            // Logged for both branches, including the customer service case.
            AccountLogger.d(logTag, "Pressed next on page: $it")
            true
        } ?: false
    }

    sealed class Page {
        object ChangePhonePage : Page()
        object ChangeWeChatPage : Page()
        object AccountLogoffPage : Page()
        object UnbindPhonePage : Page()
        object UnbindWeChatPage : Page()
        object UnbindHwPage : Page()

        /**
         * The key is appended with "&" because toUrl's base URL already carries a query string.
         */
        private fun appendPageKey(origin: String): String {
            val pageKeyValueConfig = AccountManager.me.accountUiConfig.webPageKeyValueConfig
            return origin + when (this) {
                ChangePhonePage -> {
                    pageKeyValueConfig.changePhonePageValue().hasValue()
                }
                ChangeWeChatPage -> {
                    pageKeyValueConfig.changeWeChatPageValue().hasValue()
                }
                AccountLogoffPage -> {
                    pageKeyValueConfig.accountLogoutValue().hasValue()
                }
                UnbindPhonePage -> {
                    pageKeyValueConfig.unbindPhonePageValue().hasValue()
                }
                UnbindWeChatPage -> {
                    pageKeyValueConfig.unbindWeChatPageValue().hasValue()
                }
                UnbindHwPage -> {
                    pageKeyValueConfig.unbindHwPageValue().hasValue()
                }
            }
        }

        /**
         * A null or empty config value adds nothing, so the URL ends at "pageName=commonPage" with
         * no pageKey.
         */
        private fun String?.hasValue(): String {
            return if (this.isNullOrEmpty()) {
                ""
            } else {
                "&pageKey=${this}"
            }
        }

        /**
         * These strings must stay in sync with fromType so a Page survives the round trip through
         * the Bundle; note that UnbindHwPage maps to "UnbindHuaWeiPage".
         */
        fun getType(): String {
            return when (this) {
                ChangePhonePage -> "ChangePhonePage"
                ChangeWeChatPage -> "ChangeWeChatPage"
                AccountLogoffPage -> "AccountLogoffPage"
                UnbindPhonePage -> "UnbindPhonePage"
                UnbindWeChatPage -> "UnbindWeChatPage"
                UnbindHwPage -> "UnbindHuaWeiPage"
            }
        }

        /**
         * When the environment's webUrl is empty, this returns "" with no path or key, and
         * loadPage then loads nothing.
         */
        internal fun toUrl(): String {
            val webUrl = AccountCoreManager.me.env.webUrl
            if (webUrl.isEmpty()) {
                return webUrl
            }
            return (webUrl + "/account/transform?pageName=commonPage").run {
                appendPageKey(this)
            }
        }

        companion object {
            // 静态工厂方法
            fun fromType(type: String): Page? {
                return when (type) {
                    "ChangePhonePage" -> ChangePhonePage
                    "ChangeWeChatPage" -> ChangeWeChatPage
                    "AccountLogoffPage" -> AccountLogoffPage
                    "UnbindPhonePage" -> UnbindPhonePage
                    "UnbindWeChatPage" -> UnbindWeChatPage
                    "UnbindHuaWeiPage" -> UnbindHwPage
                    else -> null
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWeView()
    }


    interface OnNextListener {
        fun onNext(page: Page)
    }

    /**
     * getString(TARGET_URL) may return null; loadPage treats null the same as "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mTargetUrl = it.getString(TARGET_URL)
            val target = it.getString(TARGET_PAGE, "")
            mTargetPage = Page.fromType(target)
        }
    }

    /**
     * configWebView must come before loadPage. runCatching swallows any exception from the
     * keyboard fix, such as requireActivity throwing when no activity is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configWebView(view)
        loadPage()
        runCatching {
            KeyboardUtils.fixAndroidBug5497(requireActivity())
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            url: String,
            titleCallback: ((String?) -> Unit)? = null
        ): WebViewFragment {
            val fragment = WebViewFragment()
            // The callbacks are kept only on this instance and are not written to the arguments
            // Bundle.
            fragment.onReceivedTitleCallback = titleCallback
            // 使用 Bundle 传递参数
            val args = Bundle()
            args.putString(TARGET_URL, url)
            // Storing "" makes fromType return null in onCreate, so only the URL is used.
            args.putString(TARGET_PAGE, "")
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(
            page: Page,
            titleCallback: ((String?) -> Unit)? = null,
            callback: OnNextListener? = null,
        ): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.onReceivedTitleCallback = titleCallback
            fragment.mNextCallback = callback
            val args = Bundle()
            // Storing "" makes loadPage fall back to page.toUrl() for the address.
            args.putString(TARGET_URL, "")
            args.putString(TARGET_PAGE, page.getType())
            fragment.arguments = args
            return fragment
        }
    }
}
