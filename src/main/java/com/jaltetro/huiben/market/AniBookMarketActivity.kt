/*
 * Opens the market web page with the app's own JS bridges, URL interceptors and payment hook.
 * start() packs the page parameters into an "arguments" bundle and launches the activity. onCreate
 * registers two JS interface objects and appends an Alipay-then-whitelist pair to the end of the
 * container's URL interceptor chain. It then looks through that chain for the payment interceptor
 * and hands it the WeChat pay intent hook. Background music pauses on each resume and resumes on
 * finish, when the VIP list is also requested.
 */
package com.jaltetro.huiben.market

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jaltetro.biz.market.ui.MarketActivity
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.common.AliPayWebUrlInterceptor
import com.jaltetro.huiben.common.UrlWhitelistInterceptor
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl

import me.jessyan.autosize.internal.CancelAdapt

class AniBookMarketActivity: MarketActivity(), CancelAdapt {
    companion object {
        fun start(context: Context, url: String, title: String? = null, objectId: String? = null, showNavigationBar: Boolean? = null) {
            val bundle = Bundle().apply {
                putString("url", url)
                // Optional values that are null are left out of the bundle, so the page sees a
                // missing key rather than a stored null.
                title?.let {
                    putString("title", it)
                }
                objectId?.let {
                    putString("objectId", it)
                }
                showNavigationBar?.let {
                    putBoolean("showNavigationBar", it)
                }
            }
            val intent = Intent(context, AniBookMarketActivity::class.java)
            // If this activity is already in the task, the activities above it are cleared and the
            // existing instance takes the intent instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("arguments", bundle)
            context.startActivity(intent)
        }
    }

    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewContainer.registerJsInterface(JoJoJsBasicMethodHook())
        webViewContainer.registerJsInterface(ProxyBaseJsInterface())
        addInterceptors(webViewContainer)
        // When the chain holds no payment interceptor, the WeChat pay hook is simply not
        // installed.
        findPaymentInterceptor(webViewContainer)?.apply {
            setPayIntentInterceptor(WebWechatPayIntentInterceptor())
        }
    }

    /**
     * Checks the head first, then follows next links and stops at the first
     * PaymentInterceptorImpl. For A -> Payment -> B it returns Payment. For A -> B the walk ends
     * at B and the result is null.
     */
    private fun findPaymentInterceptor(webViewContainer: WebViewContainer): PaymentInterceptorImpl? {
        return when (webViewContainer.urlInterceptor) {
            is PaymentInterceptorImpl -> webViewContainer.urlInterceptor as PaymentInterceptorImpl
            else -> {
                var currentInterceptor = webViewContainer.urlInterceptor
                while(currentInterceptor?.getNextInterceptor() != null) {
                    currentInterceptor = currentInterceptor.getNextInterceptor()
                    if(currentInterceptor is PaymentInterceptorImpl) {
                        break
                    }
                }
                // The safe cast gives null when the walk reached the tail without a match, or when
                // the chain is empty.
                return currentInterceptor as? PaymentInterceptorImpl
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs on every return to the foreground, not just the first start.
        BackgroundAudioHelper.pauseBgm()
    }

    override fun finish() {
        super.finish()
        // Background music resumes as soon as the page closes.
        BackgroundAudioHelper.resumeBgm()
        // The returned VIP list is not used here
        userService.fetchVipList {
        }
    }

    /**
     * Builds the pair AliPay -> UrlWhitelist and makes it the head of an empty chain, or links it
     * after the current tail. For an existing chain A -> B, the result is A -> B -> AliPay ->
     * UrlWhitelist.
     */
    private fun addInterceptors(webViewContainer: WebViewContainer) {
        val aliPayWebUrlInterceptor = AliPayWebUrlInterceptor()
        aliPayWebUrlInterceptor.setNextInterceptor(UrlWhitelistInterceptor())
        var currentInterceptor = webViewContainer.urlInterceptor
        if (currentInterceptor == null) {
            webViewContainer.setUrlInterceptor(aliPayWebUrlInterceptor)
        } else {
            while (currentInterceptor?.getNextInterceptor() != null) {
                currentInterceptor = currentInterceptor.getNextInterceptor()

            }
            // This branch is only reached with a non-null head, so the walk always ends on a real
            // tail.
            currentInterceptor?.setNextInterceptor(aliPayWebUrlInterceptor)
        }
    }
}
