/*
 * Handles WeChat pay redirects within the URL chain. A weixin pay URL is always consumed: it is
 * normally launched as an ACTION_VIEW intent, optionally gated by a PayIntentInterceptor, but
 * while the go-back flag is set the WebView steps back or the page closes instead. The checkmweb
 * URL only clears that flag, and other URLs go to the next interceptor.
 */
package com.jaltetro.lib.webview.interceptor

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.webview.WebViewContainer
import logging.Logger2

class PaymentInterceptorImpl : IUrlInterceptor {

    private var mPayIntentInterceptor: PayIntentInterceptor? = null
    /**
     * Set through setWebGoBack, and cleared whenever either pay URL is seen.
     */
    private var mWebGoBack = false
    private var mVebViewContainer: WebViewContainer? = null
    private var mNextInterceptor: IUrlInterceptor? = null

    override fun getNextInterceptor(): IUrlInterceptor? = mNextInterceptor

    override fun setNextInterceptor(interceptor: IUrlInterceptor) {
        mNextInterceptor = interceptor
    }

    override fun interceptor(webView: WebView?, uri: Uri?): Boolean {
        val urlString = uri?.toString()
        if (urlString != null && urlString.startsWith(WX_PAY_FIRST_URL)) {
            // The initial pay page only resets the flag and falls through to return false, so the
            // WebView loads it without consulting the next interceptor.
            mWebGoBack = false
        } else if (urlString != null &&
            urlString.startsWith(WX_PAY_URL)
        ) {
            // Reaching the weixin URL while going back would relaunch WeChat, so keep stepping
            // back, or close the page when no history remains.
            if (mWebGoBack) {
                val currentIndex = webView?.copyBackForwardList()?.currentIndex ?: -1
                Logger2.info("webView goBack and is wechat pay url," +
                        "we will continue goBack,index=$currentIndex")
                if (webView != null && webView.canGoBack()) {
                    Logger2.info("webView goBack and is wechat pay url,goBack is success")
                    webView.goBack()
                } else {
                    Logger2.info("webView goBack and is wechat pay url,goBack is fail finish webView")
                    dismissWebActivity()
                }
            } else {
                intentWechatPay(uri)
            }
            // Cleared so that a later forward visit to the pay URL launches WeChat again.
            mWebGoBack = false
            return true
        } else {
            return mNextInterceptor?.interceptor(webView, uri) == true
        }
        return false
    }

    /**
     * 销毁webActivity
     */
    private fun dismissWebActivity() {
        // Prefer the container given to setWebGoBack; otherwise finish the top activity only if it
        // is a WebViewActivity.
        val vebViewContainer = mVebViewContainer
        if (vebViewContainer != null) {
            vebViewContainer?.dismiss()
            return
        }
        (ActivityUtils.getTopActivity() as? WebViewActivity)?.finish()
    }

    /**
     * 调用微信支付
     */
    private fun intentWechatPay(uri: Uri?) {
        runCatching {
            Logger2.info("webView start launch wechat pay")
            // If the external interceptor returns true, it owns the launch and may call
            // continueHandle later; if none is set or it returns false, the intent starts at once.
            val isInterceptor = mPayIntentInterceptor?.interceptor(
                PayIntentInterceptorContinueHandle{
                    runCatching { startIntentWechatPay(uri) }.onFailure {
                        Logger2.error("启动微信支付失败:${it.message}")
                    }
                }
            ) ?: false
            if (!isInterceptor) startIntentWechatPay(uri)
        }.onFailure {
            Logger2.error("启动微信支付失败:${it.message}")
        }
    }

    private fun startIntentWechatPay(uri: Uri?) {
        ActivityUtils.getTopActivity()?.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun setPayIntentInterceptor(payIntentInterceptor: PayIntentInterceptor) {
        this.mPayIntentInterceptor = payIntentInterceptor
    }

    internal fun setWebGoBack(webViewContainer: WebViewContainer, webGoBack: Boolean) {
        mVebViewContainer = webViewContainer
        this.mWebGoBack = webGoBack
    }

    interface PayIntentInterceptor {
        fun interceptor(
            continueHandle: PayIntentInterceptorContinueHandle
        ): Boolean
    }

    class PayIntentInterceptorContinueHandle(private val startIntent:()->Unit) {
        fun continueHandle() {
            startIntent.invoke()
        }
    }

    companion object {
        private const val WX_PAY_URL = "weixin://wap/pay"

        // 微信支付初始抛出的连接
        private const val WX_PAY_FIRST_URL = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb"
    }
}
