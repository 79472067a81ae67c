/*
 * Tells the payment interceptor in a web container's URL interceptor chain that the page's
 * navigation back button was clicked. If the chain holds no PaymentInterceptorImpl, nothing
 * happens.
 */
package com.jaltetro.lib.webview.utils

import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl

internal class NavigationBackPay {

    private fun findAniWxPayInterceptorImpl(webViewContainer: WebViewContainer): PaymentInterceptorImpl? {
        var urlInterceptor: IUrlInterceptor? = webViewContainer.urlInterceptor
        if (urlInterceptor is PaymentInterceptorImpl) {
            return urlInterceptor
        }
        // Follows getNextInterceptor links until a PaymentInterceptorImpl is reached or the chain
        // ends; if the last link is another type, null is returned.
        do {
            if (urlInterceptor == null || urlInterceptor.getNextInterceptor() == null) break
            urlInterceptor = urlInterceptor.getNextInterceptor()
        } while (urlInterceptor !is PaymentInterceptorImpl)
        return if (urlInterceptor is PaymentInterceptorImpl) urlInterceptor else null
    }

    /** 通知支付拦截器网页返回 **/
    fun onNavigationBackClick(webViewContainer: WebViewContainer) {
        findAniWxPayInterceptorImpl(webViewContainer)?.setWebGoBack(webViewContainer, true)
    }
}
