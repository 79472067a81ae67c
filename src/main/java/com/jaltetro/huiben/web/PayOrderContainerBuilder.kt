package com.jaltetro.huiben.web

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.service.PayServiceLocator
import com.jaltetro.lib.webview.WebViewContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Web container for an order payment page (the container form of user.pay.PayOrderActivity): once
 * the page has loaded it polls the pay service every 2 s until the order is paid, then closes the
 * page; on close the pay service's listener hears success or cancel. It writes nothing to a Parcel.
 */
class PayOrderContainerBuilder : AniContainerBuilder(true) {

    private var paid = false

    private fun startCheckPayResult() {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // A missing pay service counts as not paid.
            while (PayServiceLocator.getPayService()?.checkPayResult() != true) {
                delay(INTERVAL_TIME)
            }
            paid = true
            activity.finish()
        }
    }

    override fun onWebViewLoaded(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {
        super.onWebViewLoaded(webViewContainer, url, arguments)
        startCheckPayResult()
    }

    override fun onWebViewClosed(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {
        super.onWebViewClosed(webViewContainer, url, arguments)
        if (paid) {
            PayServiceLocator.getPayService()?.getListener()?.onSuccess()
        } else {
            PayServiceLocator.getPayService()?.getListener()?.onCancel()
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
    }

    companion object {
        private const val INTERVAL_TIME = 2 * 1000L

        @JvmField
        val CREATOR = object : Parcelable.Creator<PayOrderContainerBuilder> {
            override fun createFromParcel(parcel: Parcel) = PayOrderContainerBuilder()

            override fun newArray(size: Int): Array<PayOrderContainerBuilder?> = arrayOfNulls(size)
        }
    }
}
