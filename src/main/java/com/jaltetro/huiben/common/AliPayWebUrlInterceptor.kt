/*
 * Intercepts WebView navigations to Alipay start-app URIs and opens them with an ACTION_VIEW
 * intent from the top activity, while every other URI goes down the interceptor chain. Before
 * launching, it loads a compliance config asynchronously. When that config's Alipay notify switch
 * is on, it shows an agree dialog and launches only after the user agrees.
 */
package com.jaltetro.huiben.common

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.bean.ComplianceThirdSwitchAD
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import logging.Logger2

class AliPayWebUrlInterceptor : IUrlInterceptor {

    companion object {
        private const val AD_COMPLIANCE_THIRD_ID = "HBComplianceThirdSwitchAD"
    }

    private var next: IUrlInterceptor? = null

    override fun getNextInterceptor(): IUrlInterceptor? = next

    override fun setNextInterceptor(interceptor: IUrlInterceptor) {
        next = interceptor
    }

    /**
     * Only the two shown casings of the prefix match. A match returns true at once, even though
     * the launch happens later and may never happen. A non-match returns the next interceptor's
     * answer, or false when no next interceptor is set.
     */
    override fun interceptor(webView: WebView?, uri :Uri?): Boolean {
        if (uri?.toString()?.startsWith("alipays://platformapi/startApp") == true ||
            uri?.toString()?.startsWith("alipays://platformapi/startapp") == true) {
            launchAliPayIntent(uri)
        } else {
            return next?.interceptor(webView, uri)?:false
        }
        return true
    }

    private fun launchAliPayIntent(uri:Uri?){
        uri ?: return
        checkComplianceSwitch {
            Logger2.info("webView start launch ali pay")
            try {
                // Failures, such as no installed app handling the scheme, are logged rather than
                // thrown back into the WebView.
                ActivityUtils.getTopActivity()?.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Throwable) {
                Logger2.error("启动支付宝支付失败:${e.message}")
            }
        }
    }


    private fun checkComplianceSwitch(continueCallback: () -> Unit){
        Logger2.info("webView start launch ali pay,start checkIntentInterceptor")
        // Without a config service the safe call skips the lookup, so nothing is launched. A
        // missing bean or config value counts as switch off and launches directly.
        AdConfigServiceLocator.getAdConfigService()?.getFullAdBeanAsync(AD_COMPLIANCE_THIRD_ID,
            ComplianceThirdSwitchAD::class.java){
            val result = it?.configValue?.aliPayNotifySwitch() ?: false
            Logger2.info("webView start launch ali pay,checkIntentInterceptor result =$result")
            if (result.not()){
                continueCallback()
            }else{
                continueAliPayLaunch(continueCallback)
            }
        }
    }

    private fun continueAliPayLaunch(continueCallback: () -> Unit){
        // The launch runs only from the dialog's agree callback; without a dialog service nothing
        // is launched.
        DialogServiceProvider.getDialogService()?.showAgreeDialog { continueCallback() }
    }


}
