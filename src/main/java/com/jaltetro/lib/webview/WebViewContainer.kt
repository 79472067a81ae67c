/*
 * Hosts a web page inside a toolbar-topped frame and ties its title, back, close and options-menu
 * controls to the page. Builder collects arguments, clients, interceptors and listeners; build()
 * constructs the container, whose init block inflates the views, wires the listeners and applies
 * toolbar arguments; it then applies the collected setters and last calls initWebAgent, which
 * creates the AgentWeb instance and loads the URL. Clients, settings and interceptors must be set
 * before initWebAgent, because only then are they handed to AgentWeb. dismiss() and destroyView()
 * detach the lifecycle observer, clear registered interfaces, destroy AgentWeb and remove the
 * container from its parent.
 */
package com.jaltetro.lib.webview

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.JoJoJsResultCallBack

import com.jaltetro.lib.webview.client.CommonWebChromeClient
import com.jaltetro.lib.webview.client.CommonWebViewClient
import com.jaltetro.lib.webview.client.CommonWebViewSettings
import com.jaltetro.lib.webview.client.CustomChromeClient
import com.jaltetro.lib.webview.interceptor.AgentWebPermissionInterceptor
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.jaltetro.lib.webview.js.BaseJsInterface
import com.jaltetro.lib.webview.utils.ISystemCallback
import com.jaltetro.lib.webview.utils.NavigationBackPay
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

@SuppressLint("ViewConstructor")
class WebViewContainer(
    private val activity: FragmentActivity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val arguments: Bundle? = null
) : FrameLayout(activity, attrs, defStyleAttr) {
    companion object {
        const val UA_APP_FROM = " JoJoAppFrom/"
        const val UA_VERSION = " JoJoVersion/1.1.6"
        const val EXTRA_ARGS = "arguments"

        /**
         * Bundle keys that the Builder writes and that initBuild and initWebAgent read back.
         */
        const val PARAMS_URL = "url"
        const val PARAMS_TITLE = "title"
        const val PARAMS_OBJECT_ID = "objectId"
        const val PARAMS_TITLE_VISIBLE = "titleVisible"
        const val PARAMS_SHOW_NAVIGATION_BAR = "showNavigationBar"
        const val PARAMS_TOOLBAR_PADDING = "toolbarPadding"
        const val PARAMS_CLOSE_BUTTON_VISIBLE = "closeButtonVisible"
        const val PARAMS_MORE_BUTTON_VISIBLE = "moreButtonVisible"
        const val PARAMS_WEB_BUILDER = "webViewContainerBuilder"
        const val PARAMS_WEB_LISTENER = "webViewContainerListener"
    }

    private lateinit var flContainer: FrameLayout
    private lateinit var toolbar: Toolbar
    private lateinit var tvWebTitle: TextView
    private lateinit var btnWebClose: View
    private lateinit var btnWebMore: View

    /**
     * Read from PARAMS_OBJECT_ID in initBuild, so it stays null when that key is absent.
     */
    var objectId: String? = null
        private set

    /**
     * Assigned only in initWebAgent, which only Builder.build() calls; the toolbar back click and
     * destroyView read it, so they need build() to have run first.
     */
    lateinit var mAgentWeb: AgentWeb
    private var permissionInterceptor: AgentWebPermissionInterceptor =
        AgentWebPermissionInterceptor()

    lateinit var mJoJoBridgeWebView: JoJoBridgeWebView
    /**
     * Holds interfaces added through registerJsInterface; removeFromParentNode empties it.
     */
    private val mCustomJsInterface = mutableListOf<JoJoJsInterface>()

    private var mDismissListener: ((WebViewContainer) -> Boolean)? = null

    private var mWebSettings: CommonWebViewSettings? = null
    private var mWebViewClient: CommonWebViewClient? = null
    private var mWebChromeClient: CommonWebChromeClient? = null
    private var mUrlInterceptor: IUrlInterceptor? = null

    private var mNavigationReturnClickCallback: ISystemCallback.NavigationReturnClickCallback? = null

    private var mLifecycleChromeClient: CustomChromeClient? = null

    /**
     * Created on the first navigation back click, not with the container.
     */
    private val mNavigationBackPay: NavigationBackPay by lazy {
        NavigationBackPay()
    }

    /**
     * Read-only view of the same list, so later registrations and the clear on removal show
     * through it.
     */
    val customJsInterface: List<JoJoJsInterface>
        get() = mCustomJsInterface

    /**
     * Not cached: with no settings set, each read builds a fresh default instance.
     */
    private val setting: CommonWebViewSettings
        get() = mWebSettings ?: CommonWebViewSettings()

    /**
     * Either path routes received page titles into tvWebTitle. Without a set client, each read
     * creates a new instance, so initWebAgent reads it once and keeps that one.
     */
    private val webChromeClient: CommonWebChromeClient
        get() {
            val c = mWebChromeClient
            return if (c == null) {
                CommonWebChromeClient {
                    tvWebTitle.text = it
                }
            } else {
                c.setReceivedTitle {
                    tvWebTitle.text = it
                }
                c
            }
        }

    /**
     * Unlike the chrome client, the default is stored in mWebViewClient, so later reads return the
     * same instance.
     */
    private val webViewClient: CommonWebViewClient
        get() = mWebViewClient ?: CommonWebViewClient().also {
            mWebViewClient = it
        }

    /**
     * Head of the interceptor chain built by setUrlInterceptor.
     */
    val urlInterceptor: IUrlInterceptor?
        get() = mUrlInterceptor

    /**
     * Copies the bridge view's current URL, or an empty string when it has none.
     */
    private fun copyToClipboard() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText("Label", mJoJoBridgeWebView.url ?: "")
        clipboard.setPrimaryClip(clip)
    }

    private fun handPayNavigationBackClick() {
        onPayNavigationBackClick()
    }

    /**
     * Each visibility flag falls back to true both for a missing key and when arguments is null,
     * so the close and more buttons stay visible unless their key is set to false.
     */
    private fun initBuild() {
        // With no arguments the title is empty but visible and the toolbar padding is 0; for
        // example, a bundle holding only closeButtonVisible=false hides just the close button.
        val title = arguments?.getString(PARAMS_TITLE) ?: ""
        val hasTitle = arguments?.getBoolean(PARAMS_TITLE_VISIBLE, true) ?: true
        objectId = arguments?.getString(PARAMS_OBJECT_ID)
        val showNavigationBar =
            arguments?.getBoolean(PARAMS_SHOW_NAVIGATION_BAR, true) ?: true
        val padding = arguments?.getInt(PARAMS_TOOLBAR_PADDING, 0) ?: 0
        val showToolbarButton =
            arguments?.getBoolean(PARAMS_CLOSE_BUTTON_VISIBLE, true) ?: true
        val showToolbarMoreButton =
            arguments?.getBoolean(PARAMS_MORE_BUTTON_VISIBLE, true) ?: true
        setShowNavigationBar(showNavigationBar)
        setToolbarPadding(padding)
        setToolbarCloseButtonVisible(showToolbarButton)
        setToolbarMoreButtonVisible(showToolbarMoreButton)
        setTitle(title, hasTitle)
    }

    private fun initListener() {
        // Pay back handling always runs first; a callback returning true then consumes the click,
        // and a false result or missing callback falls through to page history.
        toolbar.setNavigationOnClickListener {
            handPayNavigationBackClick()
            if(mNavigationReturnClickCallback?.onClick(this@WebViewContainer,mAgentWeb)==true){
                return@setNavigationOnClickListener
            }

            // When AgentWeb reports it could not go back, the container closes itself.
            if (!mAgentWeb.back()) {
                dismiss()
            }
        }
        btnWebClose.setOnClickListener {
            dismiss()
        }
        btnWebMore.setOnClickListener {
            // The theme wrapper applies the WebPopupMenu style to the popup, which is anchored at
            // the toolbar's end.
            val wrapper: Context = ContextThemeWrapper(context, R.style.WebPopupMenu)
            val popupMenu = PopupMenu(wrapper, toolbar, Gravity.END)
            val inflater = popupMenu.menuInflater
            inflater?.inflate(R.menu.menu_web_view_options, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.options_refresh -> {
                        mJoJoBridgeWebView.reload()
                        Toast.makeText(context.applicationContext, "网页已刷新", Toast.LENGTH_SHORT)
                            .show()
                    }
                    R.id.options_copy_link -> {
                        copyToClipboard()
                        Toast.makeText(context.applicationContext, "链接已复制", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                // Returns true for every item, including ids not matched above, so the click is
                // always treated as handled.
                true
            }
            popupMenu.show()
        }
    }

    private fun initView() {
        // Passing this as root attaches the layout to the container. The bridge view is created in
        // code, not inflated, and AgentWeb places it in flContainer later.
        val inflate = inflate(context, R.layout.widget_webview_container, this)
        mJoJoBridgeWebView = JoJoBridgeWebView(context)
        // BaseJsInterface is registered before any custom interface, which the Builder adds after
        // construction.
        mJoJoBridgeWebView.helper.register(BaseJsInterface())
        flContainer = inflate.findViewById(R.id.fl_container)
        btnWebClose = inflate.findViewById(R.id.btn_web_close)
        tvWebTitle = inflate.findViewById(R.id.tv_web_title)
        btnWebMore = inflate.findViewById(R.id.btn_web_more)
        toolbar = inflate.findViewById(R.id.toolbar)
    }

    private fun initWebAgent() {
        val url = arguments?.getString(PARAMS_URL) ?: ""
        // Getter returns the set client or a cached default. The bridge client lets it handle the
        // bridge's own URLs.
        val mWebViewClient = webViewClient
        mWebViewClient.setBridgeWebViewClient(BridgeWebViewClient(mJoJoBridgeWebView))
        // The client gets the chain head as it stands now; interceptors chained later reach it
        // through that head.
        mWebViewClient.setUrlInterceptor(mUrlInterceptor)
        val mWebChromeClient: CustomChromeClient = webChromeClient
        mWebChromeClient.setActivity(activity)
        // Kept in mLifecycleChromeClient so destroyView can remove this observer from the activity
        // lifecycle.
        activity.lifecycle.addObserver(mWebChromeClient)
        mLifecycleChromeClient = mWebChromeClient
        // Set directly on the bridge view as well as being passed to AgentWeb below.
        mJoJoBridgeWebView.webViewClient = mWebViewClient
        // The web view fills the container, and 2 is the progress indicator height. A missing URL
        // argument loads the empty string.
        mAgentWeb = AgentWeb.with(activity)//传入Activity
            .setAgentWebParent(flContainer, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(
                ResourcesCompat.getColor(
                    resources,
                    R.color.webview_indicator,
                    context.theme
                ), 2
            )
            .setWebView(mJoJoBridgeWebView)
            .setAgentWebWebSettings(setting)
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.public_layout_error, R.id.public_btn_refresh)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .setPermissionInterceptor(permissionInterceptor)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)
        // AgentWeb debug mode is enabled only when the app is built debuggable.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            AgentWebConfig.debug()
        }
    }

    /**
     * Order: drop interfaces, load an empty HTML page, destroy AgentWeb, then detach; a container
     * with no ViewGroup parent is simply left unattached.
     */
    private fun removeFromParentNode() {
        mCustomJsInterface.clear()
        JSHookAop.loadDataWithBaseURL(mJoJoBridgeWebView, null, "", "text/html", "utf-8", null)
        mJoJoBridgeWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mAgentWeb.destroy()
        val parent = parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    /**
     * Private, so only the nested Builder sets it; null removes the callback.
     */
    private fun setNavigationReturnClickCallback(navigationReturnClickCallback: ISystemCallback.NavigationReturnClickCallback?){
        mNavigationReturnClickCallback=navigationReturnClickCallback;
    }

    private fun setTitle(title: String, hasTitle: Boolean) {
        tvWebTitle.text = title
        tvWebTitle.visibility = if (hasTitle) View.VISIBLE else View.GONE
    }

    /**
     * Placed after all field declarations so their initializers have run before initView uses
     * them; initBuild needs the views from initView.
     */
    init {
        initView()
        initListener()
        initBuild()
    }

    /**
     * Forwards to the bridge; the result arrives through callback.
     */
    fun callJavascript(
        method: String, params: Map<String, Any>,
        callback: JoJoJsResultCallBack
    ) {
        mJoJoBridgeWebView.callJsMethod(method, params, callback)
    }

    /**
     * getDeclaredField throws if AgentWeb has no field of that name, and mAgentWeb must already be
     * initialized.
     */
    fun destroyView() {
        // 通过反射将 AgentWeb 持有的 mPermissionInterceptor 置空
        val reflink = AgentWeb::class.java.getDeclaredField("mPermissionInterceptor")
        reflink.isAccessible = true
        reflink[mAgentWeb] = null
        // Removing the observer stops the chrome client from receiving activity lifecycle events
        // after the container is gone.
        mLifecycleChromeClient?.let { activity.lifecycle.removeObserver(it) }
        mLifecycleChromeClient = null
        removeFromParentNode()
    }

    /**
     * The listener's Boolean result is not checked; destroyView runs whatever it returns.
     */
    fun dismiss() {
        mDismissListener?.invoke(this)
        destroyView()
    }

    fun onPayNavigationBackClick() {
        // Passes this container to the lazily created NavigationBackPay.
        mNavigationBackPay.onNavigationBackClick(this)
    }

    /**
     * Usable before or after build: the interface is registered on the bridge immediately and also
     * kept in the list.
     */
    fun registerJsInterface(jsInterface: JoJoJsInterface) {
        mCustomJsInterface.add(jsInterface)
        mJoJoBridgeWebView.helper.register(jsInterface)
    }

    /**
     * AgentWeb receives the instance held when initWebAgent runs; a later replacement does not
     * reach it.
     */
    fun setAgentPermissionInterceptor(permissionInterceptor: AgentWebPermissionInterceptor) {
        this.permissionInterceptor = permissionInterceptor
    }

    fun setDismissListener(listener: (WebViewContainer) -> Boolean) {
        this.mDismissListener = listener
    }

    fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback?) {
        // Sets the callback on whichever interceptor is current, so a later
        // setAgentPermissionInterceptor leaves the callback on the old one.
        permissionInterceptor.permissionCallback = permissionCallback
    }

    fun setShowNavigationBar(showNavigationBar: Boolean) {
        toolbar.visibility = if (showNavigationBar) View.VISIBLE else View.GONE
    }

    fun setToolbarCloseButtonVisible(visible: Boolean) {
        btnWebClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarMoreButtonVisible(visible: Boolean) {
        btnWebMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarPadding(top: Int) {
        // Only the top padding is applied; left, right and bottom become 0.
        toolbar.setPadding(0, top, 0, 0)
    }

    /**
     * The first interceptor becomes the head; each later one goes to the head's
     * setNextInterceptor. Setting A, B, C calls A.setNextInterceptor(B), then
     * A.setNextInterceptor(C).
     */
    fun setUrlInterceptor(interceptor: IUrlInterceptor) {
        if (mUrlInterceptor == null) {
            mUrlInterceptor = interceptor
        } else {
            mUrlInterceptor?.setNextInterceptor(interceptor)
        }
    }

    fun setWebChromeClient(client: CommonWebChromeClient) {
        // Only read in initWebAgent, so it must be set before that call.
        this.mWebChromeClient = client
    }

    fun setWebSettings(settings: CommonWebViewSettings) {
        // Used only when initWebAgent reads the setting getter.
        mWebSettings = settings
    }

    fun setWebViewClient(client: CommonWebViewClient) {
        // Replaces any cached default too, but only before initWebAgent takes the client.
        mWebViewClient = client
    }

    /**
     * Values stay in the Builder until build(); toolbar options travel through the arguments
     * bundle, while objects go through the container's setters.
     */
    class Builder(private val activity: FragmentActivity) {
        private var webSettings: CommonWebViewSettings? = null
        private var webViewClient: CommonWebViewClient? = null
        private var webChromeClient: CommonWebChromeClient? = null
        private var urlInterceptor: IUrlInterceptor? = null
        private var permissionInterceptor: AgentWebPermissionInterceptor? = null
        private var permissionCallback: ISystemCallback.PermissionCallback? = null
        private var dismissListener: ((WebViewContainer) -> Boolean)? = null
        /**
         * The same bundle instance is passed to the container, whose init reads it during
         * construction.
         */
        private val arguments = Bundle()
        private val jsInterfaces: MutableList<JoJoJsInterface> = ArrayList()
        /**
         * The constructor applies toolbar arguments first; the setters then store clients and
         * interceptors, and initWebAgent runs last so AgentWeb gets all of them and loads the URL.
         */
        fun build(): WebViewContainer {
            val container = WebViewContainer(activity, arguments = arguments)
            for (jsInterface in jsInterfaces) {
                container.registerJsInterface(jsInterface)
            }
            dismissListener?.run {
                container.setDismissListener(this)
            }
            webChromeClient?.run {
                container.setWebChromeClient(this)
            }
            webViewClient?.run {
                container.setWebViewClient(this)
            }
            webSettings?.run {
                container.setWebSettings(this)
            }
            urlInterceptor?.run {
                container.setUrlInterceptor(this)
            }
            permissionInterceptor?.run {
                // The interceptor is replaced before the callback is set, so the callback lands on
                // the new interceptor.
                container.setAgentPermissionInterceptor(this)
            }
            permissionCallback?.run {
                container.setPermissionCallback(this)
            }
            navigationReturnClickCallback?.run {
                container.setNavigationReturnClickCallback(this)
            }
            // Must stay last: it reads every client, interceptor and setting stored just above.
            container.initWebAgent()
            return container
        }

        fun putArguments(args: Bundle): Builder {
            // putAll overwrites keys already present, so whichever of this and a single-key setter
            // runs later wins.
            this.arguments.putAll(args)
            return this
        }

        fun registerJsInterface(jsInterface: JoJoJsInterface): Builder {
            jsInterfaces.add(jsInterface)
            return this
        }

        fun setAgentPermissionInterceptor(permissionInterceptor: AgentWebPermissionInterceptor): Builder {
            this.permissionInterceptor = permissionInterceptor
            return this
        }

        fun setDismissListener(listener: (WebViewContainer) -> Boolean): Builder {
            this.dismissListener = listener
            return this
        }

        fun setNavigationReturnClickCallback(callback: ISystemCallback.NavigationReturnClickCallback?): Builder {
            this.navigationReturnClickCallback = callback
            return this
        }

        fun setObjectId(objectId: String): Builder {
            // Read into the container's objectId during construction.
            arguments.putString(PARAMS_OBJECT_ID, objectId)
            return this
        }

        fun setPermissionCallback(callback: ISystemCallback.PermissionCallback?): Builder {
            this.permissionCallback = callback
            return this
        }

        fun setShowNavigationBar(showNavigationBar: Boolean): Builder {
            // Like the other toolbar setters, this only writes a bundle key that initBuild reads.
            arguments.putBoolean(PARAMS_SHOW_NAVIGATION_BAR, showNavigationBar)
            return this
        }

        fun setTitle(title: String): Builder {
            arguments.putString(PARAMS_TITLE, title)
            return this
        }

        fun setToolbarCloseButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean(PARAMS_CLOSE_BUTTON_VISIBLE, visible)
            return this
        }

        fun setToolbarMoreButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean(PARAMS_MORE_BUTTON_VISIBLE, visible)
            return this
        }

        fun setToolbarPadding(top: Int): Builder {
            arguments.putInt(PARAMS_TOOLBAR_PADDING, top)
            return this
        }

        fun setToolbarTitleVisible(visible: Boolean): Builder {
            arguments.putBoolean(PARAMS_TITLE_VISIBLE, visible)
            return this
        }

        /**
         * Without this key initWebAgent loads an empty string.
         */
        fun setUrl(url: String): Builder {
            arguments.putString(PARAMS_URL, url)
            return this
        }

        /**
         * Chains exactly like the container's setUrlInterceptor, on the Builder's own head.
         */
        fun setUrlInterceptor(interceptor: IUrlInterceptor): Builder {
            if (urlInterceptor == null) {
                urlInterceptor = interceptor
            } else {
                urlInterceptor?.setNextInterceptor(interceptor)
            }
            return this
        }

        fun setWebChromeClient(client: CommonWebChromeClient): Builder {
            this.webChromeClient = client
            return this
        }

        fun setWebSettings(settings: CommonWebViewSettings): Builder {
            this.webSettings = settings
            return this
        }

        fun setWebViewClient(client: CommonWebViewClient): Builder {
            this.webViewClient = client
            return this
        }

        /**
         * Declared last but initialized with the Builder, before any method can run.
         */
        private var navigationReturnClickCallback: ISystemCallback.NavigationReturnClickCallback? =
            null
    }
}
