/*
 * Creates a WebViewContainer for a FragmentActivity from an arguments Bundle, with a download
 * interceptor, a payment interceptor and a permission callback that only logs. The builder keeps
 * no state, so its Parcelable support writes one int marker, and the creator reads that int back
 * and returns a new instance.
 */
package com.jaltetro.lib.webview.config

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.jaltetro.lib.webview.utils.ISystemCallback
import logging.Logger2

/**
 * 场景：默认的 Web 容器构建器
 */
class DefaultWebContainerBuilder : IWebContainerBuilder {
    override fun createWebViewContainer(
        activity: FragmentActivity,
        arguments: Bundle,
    ): WebViewContainer =
        WebViewContainer.Builder(activity)
            .putArguments(arguments)
            .setUrlInterceptor(DownloadInterceptorImpl())
            .setUrlInterceptor(PaymentInterceptorImpl())
            .setPermissionCallback(object : ISystemCallback.PermissionCallback {
                override fun intercept(url: String, action: String) {
                    // Only logs the action and URL; the callback does nothing else with the
                    // request.
                    Logger2.log("WebView  PermissionCallback  action:$action  url:$url")
                }
            })
            .build()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Must stay paired with the readInt in createFromParcel, or reads of later parcel data
        // would be shifted.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultWebContainerBuilder> =
            object : Parcelable.Creator<DefaultWebContainerBuilder> {
                override fun createFromParcel(parcel: Parcel): DefaultWebContainerBuilder {
                    // Reads the marker only to advance the parcel position; its value is ignored.
                    parcel.readInt()
                    return DefaultWebContainerBuilder()
                }

                override fun newArray(size: Int): Array<DefaultWebContainerBuilder?> =
                    arrayOfNulls(size)
            }
    }


}
