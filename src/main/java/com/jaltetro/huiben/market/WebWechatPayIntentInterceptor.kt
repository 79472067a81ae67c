/*
 * Holds back a WeChat payment intent until an ad-config switch has been checked. When no config
 * service exists, the payment goes ahead at once. Otherwise the "HBComplianceThirdSwitchAD" config
 * is fetched asynchronously. If its WeChat-pay notify switch is on and a dialog service exists,
 * the privacy dialog is shown first, and the payment continues from its callback. In every other
 * case it continues straight away.
 */
package com.jaltetro.huiben.market

import com.jaltetro.huiben.ad.bean.ComplianceThirdSwitchAD
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl

class WebWechatPayIntentInterceptor : PaymentInterceptorImpl.PayIntentInterceptor {

    private fun handleWechatPayIntent(continueHandle: PaymentInterceptorImpl.PayIntentInterceptorContinueHandle) {
        val adConfigService = AdConfigServiceLocator.getAdConfigService()
        if (adConfigService == null) {
            continueHandle.continueHandle()
            return
        }
        adConfigService.getFullAdBeanAsync("HBComplianceThirdSwitchAD", ComplianceThirdSwitchAD::class.java) { compliance: FullAdBean<ComplianceThirdSwitchAD> ->
            val dialogService = if (compliance.configValue?.wechatPayNotifySwitch() == true) DialogServiceProvider.getDialogService() else null
            if (dialogService != null) {
                dialogService.showPrivacyDialog {
                    continueHandle.continueHandle()
                }
            } else {
                continueHandle.continueHandle()
            }
        }

    }

    override fun interceptor(continueHandle: PaymentInterceptorImpl.PayIntentInterceptorContinueHandle): Boolean {
        handleWechatPayIntent(continueHandle)
        // Returns true without waiting for the async config; the payment proceeds only when
        // continueHandle() is called later.
        return true
    }
}
