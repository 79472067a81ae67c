/*
 * Configures and drives a web page container: createWebViewContainer wires a fresh chain of URL
 * interceptors, permission handlers, two JS bridge objects and the custom clients, and the
 * lifecycle callbacks then act on that container. Each page load restarts a login-state collector.
 * On a successful login on the share page, that collector asks the server for a pending share task
 * and shows its dialog. On resume the page is notified through JavaScript and background music
 * follows the SimpleJsInterface. On close a CloseWebEvent is posted, the VIP list is refetched,
 * that interface is torn down and, if needCheckReturn is set, the activity stack is repaired.
 */
package com.jaltetro.huiben.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.common.AliPayWebUrlInterceptor
import com.jaltetro.huiben.common.UrlWhitelistInterceptor
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.market.JoJoJsBasicMethodHook
import com.jaltetro.huiben.market.WebWechatPayIntentInterceptor
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.ShareTaskDialogs
import com.jaltetro.huiben.web.client.AniChromeClient
import com.jaltetro.huiben.web.client.AniWebViewClient
import com.jaltetro.huiben.web.js.SimpleJsInterface
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.client.CommonWebViewSettings
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.jaltetro.lib.webview.utils.ISystemCallback
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import com.jaltetro.huiben.event.CloseWebEvent
import app.api.picturebook.PictureBookApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import com.jaltetro.huiben.web.permission.CsPermissionHandler

/**
 * Parcelled through describeContents, writeToParcel and CREATOR; needCheckReturn is the only state
 * carried across, so loginJob starts out null in a recreated instance.
 */
open class AniContainerBuilder(needCheckReturn: Boolean) : IWebContainerBuilder {
    /**
     * Set once in init; decides whether onWebViewClosed runs checkReturn.
     */
    val needCheckReturn: Boolean
    /**
     * The current login-state collector; listenerLogin cancels it before launching a replacement,
     * so each builder keeps one collector.
     */
    private var loginJob: Job? = null
    /**
     * Hands the pending share task's award name to callback, or an empty string when the response
     * is null or the request throws; the caller treats an empty string as no task.
     */
    private fun checkHasShareTaskExistPending(callback: (String) -> Unit) {
        // A failure inside the IO coroutine lands here, and the callback is still invoked with an
        // empty string, from a new netScope coroutine, so the caller gets an answer.
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetManager.netScope().launch {
                    callback("")
                }
            }
        }
        NetManager.netScope().launch(Dispatchers.IO.plus(exceptionHandler)) {
            val response =
                NetManager.apiClient().create(PictureBookApi::class.java).getExistedPendingShareTask(4)
            if (response == null) {
                callback("")
            } else {
                // Before answering, the task's source, or an empty string when absent, is added to
                // the user tags.
                AnalyseUtil.registerUserTags {
                    add(response.data?.source ?: "")
                }
                callback(response.data?.awardName ?: "")
            }
        }
    }

    /**
     * Reading urlInterceptor builds a new interceptor chain for each container.
     */
    override fun createWebViewContainer(activity: FragmentActivity, arguments: Bundle): WebViewContainer {
        return WebViewContainer.Builder(activity)
            .putArguments(arguments)
            .setUrlInterceptor(urlInterceptor)
            .setAgentPermissionInterceptor(WebPermissionInterceptor())
            .setPermissionCallback(PermissionCallback())
            .registerJsInterface(SimpleJsInterface()) // webview 跟 js 交互
            .registerJsInterface(JoJoJsBasicMethodHook())
            .setWebSettings(CommonWebViewSettings())
            .setWebViewClient(AniWebViewClient())
            .setWebChromeClient(AniChromeClient())
            .build()
    }

    override fun onWebViewActivityResult(
        activity: Activity,
        requestCode: Int,
        data: Intent?
    ) {
    }

    override fun onWebViewClosed(
        webViewContainer: WebViewContainer,
        url: String,
        arguments: Bundle
    ) {
        Logger2.e("WebView  onWebViewClosed  $url")
        EventBus.getDefault().post(CloseWebEvent())
        val iUserService =
            RouterFitProxy.createService(ServiceRoute::class.java).userService
        // The callback is empty, so the fetched list is not used here.
        iUserService.fetchVipList {
        }
        // return@forEach only skips to the next element, so every SimpleJsInterface in the list is
        // destroyed, unlike the break in onWebViewResume.
        webViewContainer.customJsInterface.forEach {
            if (it is SimpleJsInterface) {
                it.onDestroy()
                // Music is paused only when the page had set a background track.
                if (!it.playMusicUrl.isNullOrEmpty()) {
                    BackgroundAudioHelper.pauseBgm()
                }
                return@forEach
            }
        }
        if (needCheckReturn) {
            checkReturn()
        }
    }

    // Finishes the welcome page and opens the home page unless it is already in the stack
    private fun checkReturn() {
        // The whole stack is scanned. Welcome pages are finished, and the home page is launched
        // once, only if no HomeActivity is found.
        val activityList = ActivityTracker.getActivityStack()
        var hasHome = false
        var launcher: Activity? = null
        // Example: stack [Welcome, Reader] finishes Welcome, makes Reader the launcher, finds no
        // home and opens home from Reader.
        for (activity in activityList) {
            if (activity.javaClass.name == "com.jaltetro.huiben.WelcomeActivity") {
                activity.finish()
            } else if (launcher == null) {
                launcher = activity
            }
            if (activity.javaClass.name == "com.jaltetro.huiben.home.content.HomeActivity") {
                hasHome = true
            }
        }
        // An empty stack returns here; first is the fallback when every activity was a welcome
        // page, e.g. stack [Welcome] finishes it and still launches home from it.
        val first = activityList.firstOrNull() ?: return
        if (!hasHome) {
            Logger2.e("home 页不存在，启动home页")
            // A null navigation service means nothing is launched.
            val navigationService = BookNavigationServiceProvider.getNavigationService()
            navigationService?.toHomeActivity(launcher ?: first)
        }
    }

    /**
     * Checked in order: download, payment (with the WeChat pay intent hook), Alipay, then the URL
     * whitelist; the download interceptor is the head handed to the container.
     */
    private val urlInterceptor: IUrlInterceptor
        get() {
            val downloadInterceptor = DownloadInterceptorImpl()
            val paymentInterceptor = PaymentInterceptorImpl()
            paymentInterceptor.setPayIntentInterceptor(WebWechatPayIntentInterceptor())
            downloadInterceptor.setNextInterceptor(paymentInterceptor)
            val alipayInterceptor = AliPayWebUrlInterceptor()
            paymentInterceptor.setNextInterceptor(alipayInterceptor)
            alipayInterceptor.setNextInterceptor(UrlWhitelistInterceptor())
            return downloadInterceptor
        }

    override fun onWebViewLoaded(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {
        Logger2.e("WebView  onWebViewLoaded  $url")
        // Each load restarts the login listener, bound to this page's URL.
        listenerLogin(url)
    }

    override fun onWebViewResume(
        webViewContainer: WebViewContainer,
        url: String,
        arguments: Bundle
    ) {
        super.onWebViewResume(webViewContainer, url, arguments)
        // Calls the page's onWebviewResume function with no arguments; the result is only logged.
        webViewContainer.callJavascript("onWebviewResume", emptyMap()
        ) { result ->
            Logger2.e("result = $result")
        }
        // Only the first SimpleJsInterface decides the background music
        for (jsInterface in webViewContainer.customJsInterface) {
            if (jsInterface is SimpleJsInterface) {
                // A non-empty URL is played, an empty string pauses, and null leaves the current
                // audio alone.
                if (!jsInterface.playMusicUrl.isNullOrEmpty()) {
                    BackgroundAudioHelper.playBgmByUrl(jsInterface.playMusicUrl!!, true)
                } else if (jsInterface.playMusicUrl == "") {
                    BackgroundAudioHelper.pauseBgm()
                }
                break
            }
        }
    }

    override fun describeContents() = 0
    /**
     * Written as 1 or 0; createFromParcel reads it back with readInt() != 0, so the write and read
     * must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (needCheckReturn) 1 else 0)
    }

    /**
     * Logs each intercepted permission request and passes its action to a new CsPermissionHandler.
     */
    private class PermissionCallback : ISystemCallback.PermissionCallback {
        override fun intercept(url: String, action: String) {
            Logger2.e("WebView  PermissionCallback  action:$action  url:$url")
            CsPermissionHandler().checkPermission(action)
        }
    }

    private fun listenerLogin(url: String) {
        val iUserService =
            RouterFitProxy.createService(ServiceRoute::class.java).userService
        // When the top activity is not a FragmentActivity, no listener starts and the previous
        // collector keeps running.
        val activity = ActivityUtils.getTopActivity()
        if (activity !is FragmentActivity) return
        loginJob?.cancel()
        loginJob = activity.lifecycleScope.launch {
            // collectLatest cancels handling of an older state when a new one arrives. The
            // collector lives as long as the activity's lifecycle scope, and each page load
            // replaces the previous one.
            iUserService.getLoginState().collectLatest { state ->
                if (
                    state.state == UserState.EVENT_LOGIN_SUCCESS &&
                    ActivityUtils.getTopActivity() == activity &&
                    url.contains("/innovation-h5/huiben/fissionV2/share/")
                ) {
                    // The callback may arrive on an IO or netScope thread, so the dialog is shown
                    // from a new coroutine on the activity's lifecycle scope, which runs on the
                    // main thread.
                    checkHasShareTaskExistPending {
                        if (it.isNotEmpty()) {
                            activity.lifecycleScope.launch {
                                ShareTaskDialogs.showShareTaskDialog(
                                    it,
                                    activity.supportFragmentManager
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the builder from the single int written by writeToParcel; newArray returns an
     * all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<AniContainerBuilder> {
        override fun createFromParcel(parcel: Parcel) = AniContainerBuilder(parcel.readInt() != 0)
        override fun newArray(size: Int): Array<AniContainerBuilder?> = arrayOfNulls(size)
    }

    init {
        this.needCheckReturn = needCheckReturn
    }
}
