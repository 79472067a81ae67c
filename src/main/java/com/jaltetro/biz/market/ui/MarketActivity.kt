/*
 * Shows the market web page in a full-screen WebViewContainer whose bridge events can close the
 * screen, toggle the toolbar and change orientation. onCreate applies the cached orientation and
 * shows activity_market, then 200 ms later swaps in the lazily built container, registers the
 * JavaScript interface and adds three MarketManager event handlers. onDestroy cancels that pending
 * swap and unregisters the same three events. launch packs its values into an "arguments" bundle,
 * and onNewIntent reloads the url when a running instance is reused.
 */
package com.jaltetro.biz.market.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jaltetro.biz.market.MarketEventInterface
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.R
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.js.MarketJavaScriptInterface
import com.jaltetro.biz.market.jsDataSuccess
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import logging.Logger2
import org.json.JSONObject

open class MarketActivity : AppCompatActivity() {

    /**
     * Built on first access from the current intent's "arguments" bundle, with interceptorEnable
     * set to false in it, or from an empty Bundle when it is absent. The toolbar is padded by the
     * status bar height and its close and more buttons are hidden. Dismissing the container
     * finishes the activity, and download and payment interceptors are both passed to
     * setUrlInterceptor.
     */
    private val mWebViewContainer: WebViewContainer by lazy {
        val bundle = intent.getBundleExtra("arguments")?.apply {
            putBoolean("interceptorEnable", false)
        } ?: Bundle()
        WebViewContainer.Builder(this)
            .putArguments(bundle)
            .setToolbarPadding(ImmersionBar.getStatusBarHeight(this))
            .setToolbarCloseButtonVisible(false)
            .setToolbarMoreButtonVisible(false)
            .setDismissListener { finish();true }
            .setUrlInterceptor(DownloadInterceptorImpl())
            .setUrlInterceptor(PaymentInterceptorImpl())
            .build()
    }
    /**
     * Public read-only access. The first read builds the container.
     */
    val webViewContainer get() = mWebViewContainer

    /**
     * allow web page go back
     *
     * true:If the page fallback is valid, the page fallback and the activity fallback will be used
     * false:Activity fallback
     */
    open fun isAllowWebGoBack() = true
    override fun onBackPressed() {
        // The container is notified on every back press, before the navigation choice is made.
        mWebViewContainer.onPayNavigationBackClick()
        // Web history is used only when the subclass allows it and the page can go back; otherwise
        // the activity handles back as usual.
        if (isAllowWebGoBack() && mWebViewContainer.mJoJoBridgeWebView.canGoBack()) {
            mWebViewContainer.mJoJoBridgeWebView.goBack()
        } else
            super.onBackPressed()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // 处理横竖屏问题
        val orientation = MarketCacheUtils.getMallOrientation()
        // The orientation is requested before super.onCreate, and only when it differs from the
        // current request.
        if (orientation != this.requestedOrientation) {
            this.requestedOrientation = orientation
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market)
        // Makes the status bar transparent, sets the navigation bar color to 0, goes full screen
        // and hides both bars.
        ImmersionBar.with(this).transparentStatusBar().navigationBarColorInt(0).fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        val flRoot = findViewById<View>(R.id.fl_root)
        // Loading waits 200 ms. If fl_root is not found, no load is scheduled.
        flRoot?.postDelayed(mRunnable, 200)
    }

    /**
     * Kept in a field so onDestroy can remove this same instance from fl_root's queue.
     */
    private val mRunnable: Runnable = Runnable { loadWebView() }

    private fun loadWebView() {
        // Replacing the content view discards the activity_market layout.
        setContentView(mWebViewContainer)

        // 注册js bridge
        mWebViewContainer.registerJsInterface(MarketJavaScriptInterface())
        // 注册h5 事件响应
        MarketManager.registerEvent("CLOSE", object : MarketEventInterface {
            override fun event(params: JSONObject) {
                // CLOSE sends the page a success reply before the activity finishes.
                MarketManager.doCallback("CLOSE", GsonUtils.toJson(jsDataSuccess()))
                finish()
            }
        })

        MarketManager.registerEvent("TOOLBAR_VISIBLE", object : MarketEventInterface {
            override fun event(params: JSONObject) {
                // A missing toolbarVisible value falls back to false, which hides the navigation
                // bar.
                val toolbarVisible = params.optBoolean("toolbarVisible", false)
                mWebViewContainer.setShowNavigationBar(toolbarVisible)
                MarketManager.doCallback("TOOLBAR_VISIBLE", GsonUtils.toJson(jsDataSuccess()))
            }
        })

        MarketManager.registerEvent("SET_ORIENTATION", object : MarketEventInterface {
            override fun event(params: JSONObject) {
                // The success reply is sent before the orientation is applied.
                MarketManager.doCallback("SET_ORIENTATION", GsonUtils.toJson(jsDataSuccess()))
                // The value is read as a double and truncated, so 2.0 and 2.7 both mean landscape.
                // A missing value defaults to 1, which is portrait.
                val orientation = params.optDouble("orientation", 1.0)
                setMarketOrientation(orientation.toInt())
            }
        })
    }

    /**
     * 设置横竖屏
     * @param orientation 1: 竖屏, 2: 横屏
     */
    private fun setMarketOrientation(orientation: Int) {
        // Checked against the current request so that an unchanged orientation is not requested
        // again.
        val curOrientation = this.requestedOrientation
        // 2 maps to landscape and 1 to portrait. Any other value is ignored.
        when (orientation) {
            2 -> {
                if (curOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            1 -> {
                if (curOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    override fun onDestroy() {
        val flRoot = findViewById<View>(R.id.fl_root)
        // Cancels the delayed load when the activity is destroyed within the 200 ms window.
        flRoot?.removeCallbacks(mRunnable)
        // Done before super.onDestroy so that MarketManager stops sending these events to a
        // finishing instance.
        MarketManager.unregisterEvent("CLOSE")
        MarketManager.unregisterEvent("TOOLBAR_VISIBLE")
        MarketManager.unregisterEvent("SET_ORIENTATION")
        super.onDestroy()
        // This reads the lazy container, so it is built here if loadWebView never ran.
        mWebViewContainer.destroyView()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger2.e("MarketActivity:onNewIntent")
        // launch reuses this instance: its arguments become the intent the container is built
        // from, and its url replaces the page shown.
        setIntent(intent)
        intent?.getBundleExtra("arguments")?.getString("url")?.let { mWebViewContainer.mJoJoBridgeWebView.loadUrl(it) }
    }

    companion object {

        fun launch(
            context: Context,
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = null
        ) {
            // Optional values go into the bundle only when they are non-null; absent ones are left
            // out.
            val bundle = Bundle()
            bundle.putString("url", url)
            title?.let {
                bundle.putString("title", it)
            }
            objectId?.let {
                bundle.putString("objectId", it)
            }
            showNavigationBar?.let {
                bundle.putBoolean("showNavigationBar", it)
            }
            val intent = Intent(context, MarketActivity::class.java)
            // If a MarketActivity is already in the task, the activities above it are cleared and
            // it receives this intent through onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("arguments", bundle)
            context.startActivity(intent)
        }
    }
}
