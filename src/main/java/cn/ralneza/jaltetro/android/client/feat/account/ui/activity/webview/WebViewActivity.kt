/*
 * Shows account web content in a screen with a title bar and a close button, either as one of six
 * built-in account pages chosen by name or as an arbitrary url. The two companion launchers write
 * the intent extras, and initView reads them back to choose loadPage or loadUrl. Each of those
 * puts a WebViewFragment into the provider's container view. In page mode the fragment reports a
 * requested next step through onNextPage, which opens the matching phone-check, unbind or
 * customer-service flow, building the account configuration first if it is still missing.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyConstant
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.PhoneCheckActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.unbind.PhoneUnbindActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview.WebViewProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil

class WebViewActivity : BaseActivity<WebViewProvider>() {

    companion object {

        /**
         * Launches in page mode for a result, so the calling Activity gets the outcome under
         * requestCode. When no configuration is passed, the default one from
         * AccountConfigurationParseUtils travels in the intent.
         */
        fun startWebViewWithPage(
            context: Activity,
            pageName: String,
            requestCode: Int,
            configuration: AccountConfiguration = AccountConfigurationParseUtils.defaultAccountConfiguration()
        ) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_PAGE_NAME, pageName)
                putExtra(EXTRA_IS_PAGE, true)
                // marks that this page was opened by the account SDK
                putExtra(CALL_BY_ACCOUNT_SDK, true)
                // The key is a literal rather than a companion constant, and initView checks for
                // the same literal. Both places must change together.
                putExtra("EXTRA_LOGIN_CONFIG", configuration)
            }
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Launches in url mode without a result. No configuration extra is written, so a later
         * unbind step has to build one through checkConfigurationInit.
         */
        fun startWebViewWithUrl(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_IS_PAGE, false)
                // marks that this page was opened by the account SDK
                putExtra(CALL_BY_ACCOUNT_SDK, true)
            }
            context.startActivity(intent)
        }

        /**
         * These keys are private, so only the two launchers above write them. Other callers reach
         * this screen through the OneKeyConstant protocol keys instead.
         */
        private const val CALL_BY_ACCOUNT_SDK = "callByAccountSdk"
        private const val EXTRA_IS_PAGE = "EXTRA_IS_PAGE"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_PAGE_NAME = "EXTRA_PAGE_NAME"
    }

    private lateinit var tvTitle: TextView
    private lateinit var btnNavClose: View
    /**
     * Lateinit because it is set only when the intent carries a configuration, or later on demand.
     * Read it only after checkConfigurationInit.
     */
    private lateinit var configuration: AccountConfiguration
    private var isPage = false
    private var title = ""
    private var url = ""
    private var pageName = ""
    override fun getPageName(): String {
        return ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        // configuration handed over by the caller
        if (intent.hasExtra("EXTRA_LOGIN_CONFIG")) {
            // getPageName returns an empty string, so the parser always receives "" as the page
            // name here.
            configuration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        }

        isPage = intent.getBooleanExtra(EXTRA_IS_PAGE, false)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        pageName = intent.getStringExtra(EXTRA_PAGE_NAME) ?: ""

        // opened from outside the SDK: title and url may come from the protocol extras
        if (!intent.getBooleanExtra(CALL_BY_ACCOUNT_SDK, false)) {
            // Each protocol extra overrides only when present. For example, a missing protocol url
            // keeps the EXTRA_URL value, or "" if that was absent too.
            title = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_NAME) ?: title
            url = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_URL) ?: url
        }

        // The title and close view ids come from the provider, so the layout it supplies must
        // contain both ids before they are looked up.
        val uiProvider = uiProvider
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        tvTitle = findViewById(uiProvider.navTitleTextViewId)

        // isPage defaults to false, so an intent without EXTRA_IS_PAGE is treated as a url load.
        if (isPage) {
            loadPage()
        } else {

            loadUrl()

        }
        AccountLogger.i(":\u521b\u5efaWebView","\u94fe\u63a5\u5730\u5740 ${this.url}")
        // Runs after btnNavClose is assigned above; calling it earlier would touch an
        // uninitialized lateinit.
        initListener()

    }

    override fun needPageSensor(): Boolean {
        return false
    }

    private fun checkConfigurationInit(){
        // Parses from the same intent that initView checked, so a configuration is produced even
        // when EXTRA_LOGIN_CONFIG was absent at start.
        if (!::configuration.isInitialized) {
            this.configuration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(this.getPageName(), this.intent)
        }
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            finish()
        }

    }

    private fun loadPage() {
        // load a built-in page
        tvTitle.text = pageName2Title(pageName)
        supportFragmentManager
            .beginTransaction()
            .replace(
                uiProvider.webViewContainerViewId,
                WebViewFragment.newInstance(
                    pageName2Page(pageName),
                    {
                        tvTitle.text = it ?: title
                    },
                    object : WebViewFragment.OnNextListener {
                        override fun onNext(page: WebViewFragment.Page) {
                            onNextPage(page)
                        }
                    }
                )
            )
            .commit()

    }

    private fun loadUrl() {
        // load the url passed in
        tvTitle.text = title
        supportFragmentManager
            .beginTransaction()
            .replace(
                uiProvider.webViewContainerViewId,
                WebViewFragment.newInstance(url) {
                    tvTitle.text = it ?: title
                }
            ).commit()

    }

    /**
     * Maps the same six names as pageName2Page, with two of them sharing one title. Any other name
     * gives an empty title.
     */
    private fun pageName2Title(pageName: String) = when (pageName) {
        "EXTRA_WEB_VIEW_CHANGE_PHONE_PAGE" -> "\u8d26\u53f7\u66f4\u6362"
        "EXTRA_WEB_VIEW_CHANGE_WE_CHAT_PAGE" -> "\u8d26\u53f7\u66f4\u6362"
        "EXTRA_WEB_VIEW_ACCOUNT_LOGOFF_PAGE" -> "\u6ce8\u9500\u8d26\u53f7"
        "EXTRA_WEB_VIEW_UNBIND_PHONE_PAGE" -> "\u89e3\u7ed1\u624b\u673a\u53f7"
        "EXTRA_WEB_VIEW_UNBIND_WE_CHAT_PAGE" -> "\u89e3\u7ed1\u5fae\u4fe1\u53f7"
        "EXTRA_WEB_VIEW_UNBIND_HW_PAGE" -> "\u89e3\u7ed1\u534e\u4e3a\u8d26\u53f7"
        else -> ""
    }

    /**
     * Any name outside the six listed throws, so loadPage must only be reached with one of these
     * names.
     */
    private fun pageName2Page(pageName: String): WebViewFragment.Page {
        return when (pageName) {
            "EXTRA_WEB_VIEW_CHANGE_PHONE_PAGE" -> {
                WebViewFragment.Page.ChangePhonePage
            }

            "EXTRA_WEB_VIEW_CHANGE_WE_CHAT_PAGE" -> {
                WebViewFragment.Page.ChangeWeChatPage
            }

            "EXTRA_WEB_VIEW_ACCOUNT_LOGOFF_PAGE" -> {
                WebViewFragment.Page.AccountLogoffPage
            }

            "EXTRA_WEB_VIEW_UNBIND_PHONE_PAGE" -> {
                WebViewFragment.Page.UnbindPhonePage
            }

            "EXTRA_WEB_VIEW_UNBIND_WE_CHAT_PAGE" -> {
                WebViewFragment.Page.UnbindWeChatPage
            }

            "EXTRA_WEB_VIEW_UNBIND_HW_PAGE" -> {
                WebViewFragment.Page.UnbindHwPage
            }

            else -> {
                throw IllegalAccessException()
            }
        }
    }

    // opens the SDK page that the web page asks for
    private fun onNextPage(page: WebViewFragment.Page) {
        // The three unbind branches ensure a configuration exists and pass it on. The change
        // branches pass only their mode number to PhoneCheckActivity, and logoff hands off to
        // customer service without one.
        when {
            page == WebViewFragment.Page.ChangePhonePage -> {
                PhoneCheckActivity.start(this, 1)
            }
            page == WebViewFragment.Page.ChangeWeChatPage -> {
                PhoneCheckActivity.start(this, 2)
            }
            page == WebViewFragment.Page.AccountLogoffPage -> {
                CustomerServiceUtil.onCustomerServiceClicked()
            }
            page == WebViewFragment.Page.UnbindPhonePage -> {
                checkConfigurationInit()
                PhoneUnbindActivity.jumpTo(this,configuration)
            }
            page == WebViewFragment.Page.UnbindWeChatPage -> {
                checkConfigurationInit()
                PhoneCheckActivity.start(this, 3, configuration)
            }
            page == WebViewFragment.Page.UnbindHwPage -> {
                checkConfigurationInit()
                PhoneCheckActivity.start(this, 4, configuration)
            }
        }
    }

    /**
     * The provider comes from the shared account UI config, so the host app decides the layout ids
     * used in initView and the fragment methods.
     */
    override fun createUIProvider(): WebViewProvider {
        return AccountManager.me.accountUiConfig.webViewProvider
    }

}
