/*
 * Hosts the human-verification page in a bridge-enabled WebView and passes its results to native
 * code through the callback property. Every constructor ends in the three-argument one, which
 * reads load_url_by_self, registers a VerificationCodeJsMethod that forwards page events to
 * callback, installs a BridgeWebViewClient, applies WebSettings and may load defaultUrl. The
 * companion picks the host from env or webHost, and releaseWeView clears a view's data and blanks
 * it.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack
import cn.ralneza.jaltetro.android.client.feat.verification.R

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

@SuppressLint("JSHook")
class VerificationCodeWebView : JoJoBridgeWebView {

    lateinit var mBridgeWebViewClient: BridgeWebViewClient

    constructor (context: Context) : this(context, null)

    constructor (context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        var loadUrlBySelf = true
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VerificationCodeWebView,
            defStyleAttr,
            0
        ).apply {
            // Defaults to true, so a view built in code, or declared without this attribute, loads
            // defaultUrl during construction.
            loadUrlBySelf = getBoolean(
                R.styleable.VerificationCodeWebView_load_url_by_self,
                true
            )
        }

        // The forwarder reads callback when each event arrives, not at registration, so a callback
        // assigned after construction still receives events, and while callback is null those
        // events are dropped.
        helper.register(VerificationCodeJsMethod(object : IAuthCallBack {
            override fun showHumanVerificationView(data: AuthData) {
                callback?.showHumanVerificationView(data)
            }

            override fun humanVerificationResult(data: AuthData) {
                callback?.humanVerificationResult(data)
            }
        }))

        mBridgeWebViewClient = object : BridgeWebViewClient(this) {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // The URL-string overload is tried first, and because || short-circuits, the
                // request overload runs only when that returns false.
                return super.shouldOverrideUrlLoading(view, request?.url?.toString())
                        || super.shouldOverrideUrlLoading(view, request)
            }
        }
        // Installed before the loadUrl below, so the bridge client handles the first page.
        webViewClient = mBridgeWebViewClient
        setSettings()

        // When load_url_by_self is false, the owner must load a URL itself, for example
        // defaultUrl.
        if (loadUrlBySelf) {
            JSHookAop.loadUrl(this, defaultUrl)
            loadUrl(defaultUrl)
        }
    }

    var callback: IAuthCallBack? = null


    // 设置webView 的一些属性方法
    private fun setSettings() {
        settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true

            // 支持缩放，不显示内置缩放控件
            setSupportZoom(true)
            builtInZoomControls = false;

            savePassword = false;
            domStorageEnabled = true
            // An HTTPS page will not load HTTP subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
            // Inside apply the receiver is WebSettings, which has no setLayerType, so this call
            // goes to the WebView itself.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            textZoom = 100;

            databaseEnabled = true;
            cacheMode = WebSettings.LOAD_DEFAULT
            loadsImagesAutomatically = true
            setSupportMultipleWindows(false);
            blockNetworkImage = false;
            // file: URLs may load, but script in a file page cannot read other file URLs or other
            // origins.
            allowFileAccess = true;
            allowFileAccessFromFileURLs = false;
            allowUniversalAccessFromFileURLs = false;
            javaScriptCanOpenWindowsAutomatically = true;
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = false;
            domStorageEnabled = true;
            setNeedInitialFocus(true);
            defaultTextEncodingName = "utf-8";//设置编码格式
            defaultFontSize = 16;
            minimumFontSize = 12;
            setGeolocationEnabled(true)
        }
    }

    companion object {
        var env: String = "RELEASE";

        var webHost: String? = null

        private val host: String
            get() {
                // A non-null webHost wins over env, and an env outside the four listed falls back
                // to the RELEASE host.
                return webHost ?: when (env) {
                    "DEV" -> "https://jaltetro.dev.ralneza.cn"
                    "FAT" -> "https://jaltetro.fat.ralneza.cn"
                    "UAT" -> "https://jaltetro.uat.ralneza.cn"
                    "RELEASE" -> "https://jaltetro.ralneza.cn"
                    else -> "https://jaltetro.ralneza.cn"
                }
            }

        val defaultUrl: String
            get() {
                // Recomputed on every read, so env or webHost must be set before a view is
                // constructed to change the URL it loads itself, e.g. env "UAT" with webHost null
                // gives the UAT host followed by this path.
                return "${host}/account/login/humanV2?fromType=app"
            }

        // 释放webView 的info资源和cache
        fun releaseWeView(mWebView: VerificationCodeWebView) {
            mWebView.apply {
                // Passing true also deletes disk-cached files, not only the in-memory cache.
                clearCache(true)
                clearFormData()
                clearMatches()
                clearSslPreferences()
                clearDisappearingChildren()
                clearHistory()
                clearAnimation()
                JSHookAop.loadUrl(this, "about:blank")
                loadUrl("about:blank");
                removeAllViews();
            }
        }
    }
}
