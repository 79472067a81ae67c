/*
 * Hosts a WebViewContainer as the activity's full-screen content, configured entirely from intent
 * extras. launch packs an arguments Bundle, a parcelable container builder and an optional
 * listener into the intent, and the activity reads them back lazily. onCreate applies orientation
 * and full-screen flags, builds the container and reports it loaded. Later lifecycle events and
 * successful activity results are forwarded to the builder along with the url and arguments. The
 * listener can register JS interfaces and veto closing the page.
 */
package com.jaltetro.lib.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebListenerBuilder
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.jaltetro.lib.webview.utils.NavigationBarUtil
import logging.Logger2

open class WebViewActivity : AppCompatActivity() {

    companion object {

        const val PARAMS_ORIENTATION = "screenOrientation"

        const val PARAMS_FULL_SCREEN = "fullScreen"

        /**
         * Always starts WebViewActivity itself, not a subclass; the listener extra is written only
         * when non-null, so webListenerBuilder reads null otherwise.
         */
        fun launch(
            context: Context,
            arguments: Bundle,
            builder: IWebContainerBuilder,
            listener: IWebListenerBuilder? = null
        ) {
            val launchIntent = Intent(context, WebViewActivity::class.java)
            launchIntent.putExtra("arguments", arguments)
            launchIntent.putExtra("webViewContainerBuilder", builder)
            if (listener != null) {
                launchIntent.putExtra("webViewContainerListener", listener)
            }
            context.startActivity(launchIntent)
        }
    }

    /**
     * Assigned in onCreate; onBackPressed, onDestroy, onPause and onResume read it and would throw
     * if it were still unassigned.
     */
    lateinit var mWebViewContainer: WebViewContainer

    /**
     * Each lazy extra is read from the intent once; it is null when the extra was never put.
     */
    private val arguments by lazy {
        intent.getBundleExtra("arguments")
    }

    private val webContainerBuilder by lazy {
        intent.getParcelableExtra<IWebContainerBuilder>("webViewContainerBuilder")
    }

    private val webListenerBuilder by lazy {
        intent.getParcelableExtra<IWebListenerBuilder>("webViewContainerListener")
    }

    /**
     * A missing url or builder is only logged: building goes on with an empty Bundle or the
     * default container.
     */
    open fun createWebViewContainer(): WebViewContainer {
        val args: Bundle = arguments ?: Bundle()
        if (!args.containsKey("url")) {
            Logger2.error("WebView Error:WebViewContainer arguments must be contains url")
        }
        if (webContainerBuilder == null) {
            Logger2.error("WebView Error:WebViewContainer arguments must be contains WebViewContainer builder")
        }

        // The builder's own container wins; only without a builder is a default built with
        // download and payment URL interceptors.
        val webViewContainer =
            webContainerBuilder?.createWebViewContainer(this, args) ?: WebViewContainer.Builder(this)
                .putArguments(args)
                .setUrlInterceptor(DownloadInterceptorImpl())
                .setUrlInterceptor(PaymentInterceptorImpl())
                .build()
        webListenerBuilder?.registerJsInterface(webViewContainer)
        // Closes the page unless the listener intercepts the close
        webViewContainer.setDismissListener {
            // Returning true from interceptorWebClose keeps the page open; with no listener the
            // result is false and the activity finishes.
            val result = webListenerBuilder?.interceptorWebClose() ?: false
            if (!result) {
                finish()
            }
            result
        }
        return webViewContainer
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, so the builder sees only RESULT_OK data.
        if (resultCode != RESULT_OK) {
            return
        }
        webContainerBuilder?.onWebViewActivityResult(this, requestCode, data)
    }

    override fun onBackPressed() {
        // The container is told first, because super.onBackPressed may finish the activity.
        mWebViewContainer.onPayNavigationBackClick()
        super.onBackPressed()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without an orientation leaves the orientation unspecified.
            requestedOrientation = it.getInt(PARAMS_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
        arguments?.let {
            // getBoolean defaults to false, so the navigation bar is hidden only when the key is
            // explicitly true.
            if (it.getBoolean(PARAMS_FULL_SCREEN)) NavigationBarUtil.hideNavigationBar(window)
        }
        mWebViewContainer = createWebViewContainer().apply {
            // Set after the listener from createWebViewContainer; this one also closes the page
            // unless webListenerBuilder intercepts the close.
            setDismissListener {
                val result = webListenerBuilder?.interceptorWebClose() ?: false
                if (!result) {
                    finish()
                }
                result
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(mWebViewContainer)
        KeyboardUtils.fixAndroidBug5497(this)

        //回调给上层
        webContainerBuilder?.onWebViewLoaded(
            mWebViewContainer,
            (arguments?.getString("url", "") ?: ""),
            arguments ?: Bundle()
        )
    }

    override fun onDestroy() {
        // Called before destroyView, so the builder still receives the live container.
        webContainerBuilder?.onWebViewClosed(
            mWebViewContainer,
            (arguments?.getString("url", "") ?: ""),
            arguments ?: Bundle()
        )
        // destroyView runs only while the container is still attached to a parent.
        if (mWebViewContainer.parent != null) {
            mWebViewContainer.destroyView()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Same url and arguments fallback as in onCreate, applied on every pause and resume.
        webContainerBuilder?.onWebViewPause(
            mWebViewContainer,
            (arguments?.getString("url", "") ?: ""),
            arguments ?: Bundle()
        )
    }

    override fun onResume() {
        super.onResume()
        webContainerBuilder?.onWebViewResume(
            mWebViewContainer,
            (arguments?.getString("url", "") ?: ""),
            arguments ?: Bundle()
        )
    }
}
