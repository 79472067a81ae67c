/*
 * Web container builder for a subscription page. Once the page has loaded, it polls the pay
 * service for the sign result of productFlag and signType on an IO coroutine, and finishes the top
 * activity when signStatus is true. The last result is kept in mSubscribeResult. onWebViewClosed
 * reads it to report success or cancel to the pay service's status listener. writeToParcel writes
 * only the three constructor strings, so a builder rebuilt from a Parcel starts with no result.
 */
package com.jaltetro.huiben.web

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.service.PayServiceLocator
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.lib.webview.WebViewContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubscribeContainerBuilder(val productFlag:String,
                                val signType:String,
                                val reffer:String) : AniContainerBuilder(true) {

    /**
     * Written by the polling coroutine on an IO thread and read in onWebViewClosed. It stays null
     * until a check returns a result, and also when there is no pay service.
     */
    private var mSubscribeResult: SubscribeResult? = null

    private fun startCheckPayResult() {
        val activity = ActivityUtils.getTopActivity()
        // The polling runs in this activity's lifecycleScope, so destroying the activity cancels
        // it. If the top activity is not a FragmentActivity, nothing polls and mSubscribeResult
        // stays null.
        if (activity !is FragmentActivity) {
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            mSubscribeResult = PayServiceLocator.getPayService()?.checkSubscribeResult(productFlag, signType)
            if (mSubscribeResult?.signStatus == true) {
                activity.finish()
            } else {
                // Checks again every 2000 ms until signStatus is true; a null service or a null
                // result keeps the loop going.
                delay(2000)
                while (true) {
                    mSubscribeResult = PayServiceLocator.getPayService()?.checkSubscribeResult(productFlag, signType)
                    if (mSubscribeResult?.signStatus == true) {
                        break
                    }
                    delay(2000)
                }
                activity.finish()
            }
        }
    }

    override fun onWebViewClosed(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {
        super.onWebViewClosed(webViewContainer, url, arguments)

        // Success is reported only when reffer equals the fixed escaped string, so other reffer
        // values report nothing after a successful sign. An unsigned or null result always reports
        // cancel.
        if (mSubscribeResult?.signStatus == true) {
            if (reffer == "\u5e7f\u544a\u5165\u53e3") {
                ToastUtil.instance.show("\u8d2d\u4e70\u6210\u529f")
                PayServiceLocator.getPayService()?.getStatusListener()?.onSuccess(mSubscribeResult!!)
            }
        } else {
            PayServiceLocator.getPayService()?.getStatusListener()?.onCancel()
        }
    }

    override fun onWebViewLoaded(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {
        super.onWebViewLoaded(webViewContainer, url, arguments)
        // Each load callback launches a new polling coroutine.
        startCheckPayResult()
    }

    /**
     * The write order must match the three reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productFlag)
        out.writeString(signType)
        out.writeString(reffer)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscribeContainerBuilder> {
            override fun createFromParcel(parcel: Parcel): SubscribeContainerBuilder {
                // The reads expect three non-null strings, which the non-null constructor
                // parameters written above provide.
                val productFlag = parcel.readString()!!
                val signType =  parcel.readString()!!
                val reffer =  parcel.readString()!!
                return SubscribeContainerBuilder(productFlag, signType, reffer)
            }

            override fun newArray(size: Int): Array<SubscribeContainerBuilder?> {
                return arrayOfNulls(size)
            }

        }
    }
}
