/*
 * Defines the factory a WebView host calls to build its container, plus optional lifecycle hooks
 * with empty defaults, so implementers override only what they need. Being Parcelable, every
 * implementation must also supply parcel writing and a CREATOR.
 */
package com.jaltetro.lib.webview.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.webview.WebViewContainer

interface IWebContainerBuilder : Parcelable {

    fun createWebViewContainer(activity: FragmentActivity, arguments: Bundle): WebViewContainer

    fun onWebViewLoaded(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewPause(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewResume(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewClosed(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewActivityResult(activity: Activity, requestCode: Int, data: Intent?) {}

}
