/*
 * A routed dialog fragment that shows a bridged WebView inside AgentWeb. It takes its title, URL,
 * title-bar flag and screen orientation from router arguments that are injected in initData.
 * initData must inject those arguments before anything reads url or orientation. It then builds
 * the web view, registers the JS interfaces on it and wires the listeners, and the later lifecycle
 * callbacks rely on the lateinit views being set by then. The jsBridge's playMusicUrl decides on
 * resume and destroy whether background audio plays or pauses. The activity's orientation is
 * swapped in while the dialog shows and put back on stop.
 */
package com.jaltetro.huiben.web

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope

import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.JoJoJsResultCallBack

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.jaltetro.biz.common.CommonHelper
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.market.JoJoJsBasicMethodHook
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.ShareTaskDialogs
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.web.client.AniChromeClient
import com.jaltetro.huiben.web.client.CommonWebViewClient
import com.jaltetro.huiben.web.databinding.WebActivityCommonWebviewBinding
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.jaltetro.huiben.web.js.SimpleJsInterface

import org.greenrobot.eventbus.EventBus

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import logging.Logger2

import me.jessyan.autosize.internal.CancelAdapt

import com.jaltetro.huiben.event.CloseWebEvent as WebDialogDestroyedEvent

import app.api.picturebook.PictureBookApi
import com.alibaba.android.arouter.launcher.ARouter
import setup.ActivitySetup

@Route(path = "/web/web_dialog")
@Keep
class CommonWebViewDialog : BaseDialogFragment<WebActivityCommonWebviewBinding>(), CancelAdapt {

    /**
     * JvmField exposes a plain public field so ARouter's Autowired injection can write it
     * directly; url gets the same public field from being lateinit.
     */
    @JvmField
    @Autowired(name = "title")
    var title: String? = null

    /**
     * Set only by the injection in initData, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Autowired(name = "url")
    lateinit var url: String

    @JvmField
    @Autowired(name = "hideTitleBar")
    var hideTitleBar: Boolean = false

    /**
     * Created in initWeb; callJavascript and registerJsInterface need initWeb to have run first.
     */
    private lateinit var mJoJoBridgeWebView: JoJoBridgeWebView

    private lateinit var mAgentWeb: AgentWeb

    /**
     * Built on first use, which is the login listener started from initListener.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Registered on the bridge in initJsBridge; its playMusicUrl is read in onResume and onDestroy
     * to control background audio.
     */
    var jsBridge = SimpleJsInterface()

    private val jojoJsHook = JoJoJsBasicMethodHook()

    private fun callJavascript(
        method: String,
        params: Map<String, Any>,
        callback: JoJoJsResultCallBack
    ) {
        mJoJoBridgeWebView.callJsMethod(method, params, callback)
    }

    /**
     * Portrait unless the route supplies another value; onResume reapplies it after onStop has put
     * the old value back.
     */
    @JvmField
    @Autowired(name = "orientation")
    var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    /**
     * The default is always overwritten in initData with the activity's orientation from before
     * this dialog changed it.
     */
    var oldOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

    override fun setLayoutId(): Int {
        return R.layout.web_activity_common_webview
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must come first, because every line below reads the injected title, url, hideTitleBar or
        // orientation.
        ARouter.getInstance().inject(this)

        ActivitySetup.setup(requireActivity())

        // Captured before the change so that onStop can put back the activity's own orientation.
        oldOrientation = requireActivity().requestedOrientation
        if (requireActivity().requestedOrientation != orientation) {
            requireActivity().requestedOrientation = orientation
        }

        setTitle(title)

        if (hideTitleBar) hideTitleBar()

        // initWeb creates mJoJoBridgeWebView, which initJsBridge registers on, so this order must
        // stay.
        initWeb(url)
        initJsBridge()
        initListener()

        dialog!!.setOnKeyListener { _, keyCode, event ->
            var result = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The listener sees both the down and the up of one press; only the up goes back
                // a page or closes, and both are taken so the dialog does not also cancel itself.
                if (event.action == KeyEvent.ACTION_UP && !mAgentWeb.back()) {
                    dismiss()
                }
                result = true
            }
            result
        }
    }

    /**
     * Tears down the bridge and AgentWeb, pauses background audio only if the page set a non-empty
     * music URL, then posts an event so other code learns the dialog is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        jsBridge.onDestroy()
        mAgentWeb.destroy()
        jsBridge.playMusicUrl?.let {
            if (it.isNotEmpty()) {
                BackgroundAudioHelper.pauseBgm()
            }
        }
        EventBus.getDefault().post(WebDialogDestroyedEvent())
    }

    override fun onResume() {
        super.onResume()
        // A null URL leaves the audio alone, a non-empty one starts playback, and an empty string
        // pauses any background music.
        jsBridge.playMusicUrl?.let {
            if (it.isNotEmpty()) {
                BackgroundAudioHelper.playBgmByUrl(
                    jsBridge.playMusicUrl!!,
                    true
                )
            } else if (jsBridge.playMusicUrl == "") {
                BackgroundAudioHelper.pauseBgm()
            }
        }
        // Tells the page about each resume; the reply is only logged.
        callJavascript("onWebviewResume", emptyMap()) {
            Logger2.e("result = $it")
        }
        // onStop puts the old orientation back, so each return to the foreground sets this
        // dialog's orientation again.
        if (orientation != requireActivity().requestedOrientation) {
            Logger2.e(("curOrientation = ${oldOrientation}"))
            requireActivity().requestedOrientation = orientation
        }
    }

    override fun onStop() {
        super.onStop()
        requireActivity().requestedOrientation = oldOrientation
    }

    fun registerJsInterface(joJoJsInterface: JoJoJsInterface) {
        mJoJoBridgeWebView.helper.register(joJoJsInterface)
    }

    private var isFirst = true
    private fun setTitle(title: String?) {
        // A null title falls back to the app name; MyChromeClient later replaces it with the
        // page's own title.
        binding.titleView.text = title ?: AppInfo.name
    }

    private fun showLoading() {
        // Runs once per dialog: isFirst turns false, and isLoading is the only thing that lets
        // hideLoading act.
        if (isFirst) {
            val layout = binding.loadingLayout
            layout.root.visibility = View.VISIBLE
            Glide.with(layout.loadingIcon)
                .asGif()
                .load(R.drawable.web_loading).into(layout.loadingIcon)

            isFirst = false
            isLoading = true
        }
    }

    fun hideTitleBar() {
        binding.toolbar.visibility = View.GONE
    }

    private var isLoading = false

    private fun hideLoading() {
        // Only acts after showLoading; it also removes the loading view from its parent, so the
        // overlay cannot return once hidden.
        if (isLoading) {
            isLoading = false
            val layout = binding.loadingLayout
            layout.root.visibility = View.GONE
            val parent = layout.root.parent
            if (parent != null) {
                if (parent is ViewGroup) {
                    (parent as ViewGroup).removeView(layout.root)
                }
            }
        }
    }

    private fun initWeb(url: String) {
        mJoJoBridgeWebView = JoJoBridgeWebView(context)
        mJoJoBridgeWebView.webViewClient = CommonWebViewClient(mJoJoBridgeWebView)

        // Assigned before the builder below reads it.
        permissionInterceptor = AniWebPermissionInterceptor()

        // The web view fills webContainer, and an orange progress bar is drawn. STRICT_CHECK
        // security applies, the user is asked before another app opens, and a custom error layout
        // has a retry button. go(url) starts the first load.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.webContainer, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(Color.parseColor("#FF9500"))
            .setWebView(mJoJoBridgeWebView)
            .setAgentWebWebSettings(WebViewSettingsConfig())
            .setWebViewClient(LoadingWebViewClient())
            .setWebChromeClient(MyChromeClient())
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .setMainFrameErrorView(R.layout.web_layout_error, R.id.error_btn_retry)
            .setPermissionInterceptor(permissionInterceptor)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        // Turns on AgentWeb's debug mode only in debug builds of the app.
        if (AppUtils.isAppDebug()) {
            AgentWebConfig.debug()
        }
    }

    private var permissionInterceptor: AniWebPermissionInterceptor? = null

    private fun initJsBridge() {
        registerJsInterface(jsBridge)
        registerJsInterface(jojoJsHook)
    }

    private fun initListener() {
        // The navigation button steps back through web history and closes the dialog only when
        // there is no page left to go back to, while backIcon always closes it.
        binding.toolbar.setNavigationOnClickListener {
            if (!mAgentWeb.back())
                dismiss()
        }

        binding.backIcon.setOnClickListener {
            dismiss()
        }

        // 多次点击标题栏时复制当前页面地址
        binding.toolbar.setOnClickListener(object : ClickUtils.OnMultiClickListener(5) {
            override fun onBeforeTriggerClick(v: View?, count: Int) {
            }

            override fun onTriggerClick(v: View?) {
                val url = mAgentWeb.webCreator.webView.url ?: ""
                CommonHelper.copy(requireActivity().applicationContext, url)
                ToastUtil.show("复制成功:$url")
            }
        })
        listenerLogin()
    }

    /**
     * Reacts only to login success, and only when the dialog was opened on a share page URL;
     * collectLatest drops the work still running for an older event once a new one arrives.
     */
    private fun listenerLogin() {
        lifecycleScope.launch {
            userService.observeUserEvent().collectLatest { userEvent ->
                if (userEvent.state == UserState.EVENT_LOGIN_SUCCESS) {
                    if (url.contains("/innovation-h5/huiben/fissionV2/share/")) {
                        checkHasShareTaskExistPending {
                            if (it.isNotEmpty()) {
                                // The callback can run on an IO thread or in the NetManager scope,
                                // so the dialog is shown from lifecycleScope, which runs on the
                                // main thread and is cancelled with this fragment.
                                lifecycleScope.launch {
                                    ShareTaskDialogs.showShareTaskDialog(
                                        it,
                                        childFragmentManager
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The callback gets the award name, or an empty string when the result is null, the data or
     * name is missing, or the request throws.
     */
    internal fun checkHasShareTaskExistPending(callback: (String) -> Unit) {
        // On any exception in the request coroutine, this handler still answers the caller with an
        // empty string, from a new coroutine in the same scope.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetManager.getScope().launch { callback("") }
            }
        }
        NetManager.getScope().launch(Dispatchers.IO + handler) {
            val pictureBookApi =
                NetManager.getRetrofit().create(PictureBookApi::class.java)
            val result =
                pictureBookApi.getExistedPendingShareTask(4)
            if (result == null) {
                callback("")
                return@launch
            }
            // The task's source is recorded as a user tag, or an empty string when it is missing,
            // before the caller hears back.
            AnalyseUtil.registerUserTags {
                add(result.data?.source ?: "")
            }
            callback.invoke(result.data?.awardName ?: "")
        }
    }


    /**
     * Empty or null page titles are ignored, so the last title shown stays.
     */
    private inner class MyChromeClient : AniChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (title.isNullOrEmpty()) {
                return
            }
            setTitle(title)
        }
    }

    /**
     * Extends the common client so that the loading overlay is hidden when a page finishes or
     * fails, and so that deep links are routed.
     */
    private inner class LoadingWebViewClient : CommonWebViewClient(mJoJoBridgeWebView) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        // 页面加载完成，隐藏加载视图
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request gives the text "null", which does not match the prefix and so goes to
            // the default handling.
            val url = request?.url.toString()
            if (url.startsWith("anibook-router")) {
                DeepLinkHandler.handleDeepLink(url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Also hidden on a load error, so a failed page does not leave the overlay on screen.
            hideLoading()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // HTTP error responses hide the overlay as well.
            hideLoading()
        }
    }

}
