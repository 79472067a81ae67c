/*
 * Shows an H5 page inside a bridge WebView wrapped by AgentWeb, set up from intent extras (title,
 * url, needCheckReturn, hideTitleBar, orientation). onCreate applies the orientation, then
 * initData reads the extras, builds the web view, registers the JS interfaces and wires the
 * listeners, in that order, because the later steps use the lateinit views built by initWebView.
 * The page's music request, held in jsInterface.playMusicUrl, drives background audio in onResume
 * and onDestroy. A login event on a share page triggers a network check for a pending share task,
 * which may show a dialog.
 */
package com.jaltetro.huiben.web

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.JoJoJsResultCallBack
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.jaltetro.biz.common.CommonHelper
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.market.JoJoJsBasicMethodHook
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.ShareTaskDialogs
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.web.client.AniChromeClient
import com.jaltetro.huiben.web.client.CommonWebViewClient
import com.jaltetro.huiben.web.databinding.WebActivityCommonWebviewBinding
import com.jaltetro.huiben.web.js.SimpleJsInterface
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import app.api.picturebook.PictureBookApi
import com.jaltetro.huiben.event.CloseWebEvent as WebViewClosedEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import logging.Logger2
import me.jessyan.autosize.internal.CancelAdapt
import setup.ActivitySetup

/**
 *  description : 通用h5 Webview
 */
@Route(path = "/web/common_webview")
open class CommonWebViewActivity : BaseActivity<WebActivityCommonWebviewBinding>(), CancelAdapt {

    /**
     * Both are assigned only in initWebView, so any use before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var agentWeb: AgentWeb
    private lateinit var bridgeWebView: JoJoBridgeWebView

    //链接(含参数)
    private var pageUrl: String? = null

    //loading页面是否显示
    private var loadingShown = false

    /**
     * Lazy, so the service is first created when listenerLogin starts collecting.
     */
    private val userService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * A new instance is made in each initWebView call, and onDestroy clears AgentWeb's reference
     * to it through reflection.
     */
    private lateinit var permissionInterceptor: AniWebPermissionInterceptor

    /**
     * Returns at once unless loadingShown is true, so only the first of the finished, error and
     * HTTP-error callbacks does any work.
     */
    private fun hideLoadingView() {
        if (!loadingShown) {
            return
        }
        loadingShown = false
        val loadingLayout = binding.loadingLayout
        loadingLayout.root.visibility = View.GONE
        val parent = loadingLayout.root.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(parent)
        }
    }

    //JS交互实现类
    var jsInterface = SimpleJsInterface()
        private set

    private val basicMethodHook = JoJoJsBasicMethodHook()

    /**
     * Starts true and is overwritten from the "needCheckReturn" extra; BaseActivity reads it, and
     * onDestroy uses it to decide whether the app's BGM resumes.
     */
    private var needCheckReturn = true

    private var firstLoad = true

    /**
     * Must run after initWebView, because registerJsInterface goes through bridgeWebView.helper.
     */
    private fun registerJsInterfaces() {
        registerJsInterface(jsInterface)
        registerJsInterface(basicMethodHook)
    }

    /**
     * The bridge view gets a CommonWebViewClient directly, then AgentWeb adopts it with
     * BridgeWebViewClient2 and MyChromeClient, strict security, asking before other pages or apps
     * open, a custom error layout with a reload id, and unknown URLs intercepted; go(url) starts
     * the load. AgentWeb debugging is switched on only in debug builds.
     */
    private fun initWebView(url: String?) {
        bridgeWebView = JoJoBridgeWebView(this)
        bridgeWebView.webViewClient = CommonWebViewClient(bridgeWebView)
        permissionInterceptor = AniWebPermissionInterceptor()
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webContainer, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(Color.parseColor("#FF9500"))
                .setWebView(bridgeWebView)
                .setAgentWebWebSettings(createWebSettings())
                .setWebViewClient(BridgeWebViewClient2())
                .setWebChromeClient(MyChromeClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setMainFrameErrorView(WebLayoutIds.mainFrameError, WebViewIds.errorReload)
                .setPermissionInterceptor(permissionInterceptor)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)
        if (AppUtils.isAppDebug()) {
            AgentWebConfig.debug()
        }
    }

    /**
     * Open hook so subclasses can supply their own settings; it is called once, while the AgentWeb
     * builder runs.
     */
    open fun createWebSettings(): WebViewSettingsConfig {
        return WebViewSettingsConfig()
    }

    private inner class MyChromeClient : AniChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Only non-empty titles are forwarded, so a blank document title does not replace the
            // title from the intent.
            if (title != null && title.isNotEmpty()) {
                updateTitle(title)
            }
        }
    }

    /**
     * Passes the outer bridgeWebView at construction, so it can only be created after initWebView
     * has assigned that view.
     */
    private inner class BridgeWebViewClient2 : CommonWebViewClient(bridgeWebView) {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // With a null request this yields the string "null", which fails the prefix test and
            // falls through to super.
            val url = request?.url.toString()
            return if (url.startsWith("anibook-router")) {
                DeepLinkHandler.handleDeepLink(url)
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }

        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
            val url = request.url.toString()
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Finish, resource error and HTTP error all hide the loading view; the flag in
         * hideLoadingView makes the later calls no-ops.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoadingView()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hideLoadingView()
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoadingView()
        }
    }

    /**
     * 隐藏标题栏
     */
    fun hideWebTitleBar() {
        binding.toolbar.visibility = View.GONE
    }

    /**
     * Public so other code can add interfaces, but it needs bridgeWebView to be initialized
     * already.
     */
    fun registerJsInterface(joJoJsInterface: JoJoJsInterface) {
        bridgeWebView.helper.register(joJoJsInterface)
    }

    /**
     * 监听登录状态，登录成功后检查是否弹出分享弹框
     */
    private fun listenerLogin() {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed. It reacts
        // only when this activity is on top and the page URL contains the share path.
        lifecycleScope.launch {
            userService.observeUserEvent().collect {
                if (it.state == UserState.EVENT_LOGIN_SUCCESS) {
                    if (ActivityUtils.getTopActivity() == this@CommonWebViewActivity) {  // 如果是登录成功，请求分享弹框
                        if (pageUrl?.contains("/innovation-h5/huiben/fissionV2/share/") == true) {
                            checkHasShareTaskExistPending { showDialog ->
                                if (showDialog.isNotEmpty()) {
                                    // The callback may arrive on a background thread from
                                    // NetManager's scope, so the dialog is launched again in
                                    // lifecycleScope, which runs on the main thread.
                                    lifecycleScope.launch {
                                        ShareTaskDialogs.showShareTaskDialog(showDialog, supportFragmentManager)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setLayoutId(): Int = WebLayoutIds.webActivityCommonWebview

    /**
     * Title handling comes before initWebView, and registerJsInterfaces and initListener come
     * after it, because they touch bridgeWebView and agentWeb.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title")
        pageUrl = intent.getStringExtra("url")
        needCheckReturn = intent.getBooleanExtra("needCheckReturn", true)
        val hideTitleBar = intent.getBooleanExtra("hideTitleBar", false)
        updateTitle(title)
        if (hideTitleBar) {
            hideWebTitleBar()
        }
        initWebView(pageUrl)
        registerJsInterfaces()
        initListener()
    }

    override fun needCheckReturn(): Boolean {
        return needCheckReturn
    }

    override fun needOpenRestActivity() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the requested orientation applies from the start; portrait
        // is the default when the extra is missing.
        requestedOrientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onCreate(savedInstanceState)
        ActivitySetup.setup(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.onDestroy()
        // 置空AgentWeb持有的权限拦截器
        val permissionInterceptorField = AgentWeb::class.java.getDeclaredField("mPermissionInterceptor")
        permissionInterceptorField.isAccessible = true
        permissionInterceptorField.set(agentWeb, null)
        agentWeb.destroy()
        // Pause runs before the possible play, so with playMusicUrl "x" and needCheckReturn true
        // the page's music stops and WebStyleIds.bgm starts.
        val playMusicUrl = jsInterface.playMusicUrl
        if (!playMusicUrl.isNullOrEmpty()) {
            BackgroundAudioHelper.pauseBgm()
        }
        if (needCheckReturn) {
            BackgroundAudioHelper.playBgm(WebStyleIds.bgm)
        }
        // Tells EventBus subscribers that this web page has closed.
        EventBus.getDefault().post(WebViewClosedEvent())
    }

    private fun updateTitle(title: String?) {
        // Only null falls back to the app name; an empty string is shown as is.
        binding.titleView.text = title ?: AppInfo.name
    }

    private fun initListener() {
        // Navigation goes back in the web history first and finishes only when there is no page to
        // go back to; backIcon always finishes.
        binding.toolbar.setNavigationOnClickListener {
            if (!agentWeb.back()) {
                finish()
            }
        }
        binding.backIcon.setOnClickListener {
            finish()
        }
        // After five clicks the current URL is copied and shown in a toast; a null URL is copied
        // as "".
        binding.toolbar.setOnClickListener(object : ClickUtils.OnMultiClickListener(5) {
            override fun onBeforeTriggerClick(v: View, count: Int) {}

            override fun onTriggerClick(v: View) {
                val copyUrl = agentWeb.webCreator.webView.url.orEmpty()
                CommonHelper.copy(applicationContext, copyUrl)
                ToastUtil.show("复制成功:$copyUrl")
            }
        })
        listenerLogin()
    }

    private fun callJsMethod(method: String, params: Map<String, Any>, callback: JoJoJsResultCallBack) {
        bridgeWebView.callJsMethod(method, params, callback)
    }

    /**
     * Three cases for playMusicUrl: non-empty plays that URL, "" means the page asked for a pause,
     * and null leaves audio unchanged. The page is then told it has resumed through
     * onWebviewResume, and the result is only logged.
     */
    override fun onResume() {
        super.onResume()
        val playMusicUrl = jsInterface.playMusicUrl
        if (!playMusicUrl.isNullOrEmpty()) {
            BackgroundAudioHelper.playBgmByUrl(playMusicUrl, true)
        } else if (playMusicUrl == "" /*明确调用暂停*/) {
            BackgroundAudioHelper.pauseBgm()
        }
        callJsMethod("onWebviewResume", emptyMap()) { result ->
            Logger2.e("result = $result")
        }
    }

    /**
     * Runs on the IO dispatcher. A null response gives "". Otherwise the data source is registered
     * as a user tag and the award name, or "" if missing, is passed on. An uncaught exception
     * makes the handler deliver "" instead. The callback is not on the main thread.
     */
    private fun checkHasShareTaskExistPending(callback: (task: String) -> Unit) {
        val handler = CoroutineExceptionHandler { _, _ ->
            //协程内部出现未被捕获的异常，会导致协程取消，并向外传播 异常
            NetManager.scope().launch {
                callback("")
            }
        }
        NetManager.scope().launch(Dispatchers.IO + handler) {
            val bean = NetManager.apiClient().create(PictureBookApi::class.java).getExistedPendingShareTask(4)
            if (bean == null) {
                callback("")
            } else {
                AnalyseUtil.registerUserTags {
                    val shareSource = bean.data?.source ?: ""
                    add(shareSource)
                }
                val awardName = bean.data?.awardName ?: ""
                callback(awardName)
            }
        }
    }

    companion object {
        /**
         * Built once when the class loads; the second string starts with a space so the two can be
         * appended to a user agent in sequence.
         */
        private val versionUserAgent = "JoJoVersion/" + AppInfo.versionName
        private val appFromUserAgent = " JoJoAppFrom/" + AppInfo.packageName

        fun getVersionUserAgent(): String {
            return versionUserAgent
        }

        fun getAppFromUserAgent(): String {
            return appFromUserAgent
        }
    }

}
