/*
 * Acts as the single entry point of the account UI. A lazily created singleton (me) is set up by
 * init, which loads optional UI modules by reflection from the class names in implMap. It then
 * routes each show* call to an activity, web page, translucent host or module. Many entry points
 * go through checkInit, which runs the given block only after init has set mInit and otherwise
 * throws. Before a page starts, the caller's listener is kept as a weak reference in
 * tempResultCallBack. notifyUserResult later invokes it and, unless onlyNotify is set, clears it,
 * resets currentMyFlow to Login and finishes all account pages.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.ISensorCallback
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.PhoneBindType
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.BIND_PHONE_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.CHANGE_PHONE_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.CHANGE_WECHAT_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.UNBIND_PHONE_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.UNBIND_WECHAT_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountManagerActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.ChangePhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind.BindOtherPhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.helper.ReceiveCodeFailedHelperActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.config.AccountUiConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.hw.IHwUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.AccountActivityManger
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.onekey.IOneKeyUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.DeviceUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.fitFullBand
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.IWechatUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog
import cn.ralneza.jaltetro.android.client.feat.account.utils.Logger

import java.lang.ref.WeakReference

/**
 *
 * 登录UI入口
 *
 * 	1.	页面生命周期监听(ActivityLifeCycleListener)
 * 	2.	标准登录页面(包含其他手机号绑定|微信绑定, 切换等)
 * 	3.	登录结果响应处理
 * 	4.	界面埋点
 *
 */
class AccountManager internal constructor() {
    /**
     * Holds the shared singleton and the registry that maps module interfaces to the classes
     * instantiated during init.
     */
    companion object {
        /**
         * Log tag, used by notifyUserResult.
         */
        private val tag = AccountManager::class.java.simpleName

        /**
         * The simple names below are the keys of implMap, so they are the values replaceLoginModel
         * expects as interfaceName.
         */
        val WECHAT_UI_NAME = IWechatUi::class.java.simpleName

        val ONEKEY_UI_NAME = IOneKeyUi::class.java.simpleName

        val HW_UI_NAME = IHwUi::class.java.simpleName

        const val MINI_PROGRAM_GRAY = 2

        /**
         * The constructor is internal, so callers outside the module reach the manager only
         * through this lazily created instance.
         */
        val me by lazy { AccountManager() }

        /**
         * Maps an interface simple name to a fully qualified class name. Only the create*Ui
         * methods read it, and they run inside init, so a replacement must be registered before
         * init to take effect.
         */
        private val implMap: HashMap<String, String> = HashMap()

        /**
         * Default implementations are registered when the companion is first initialised, before
         * any replaceLoginModel call can overwrite them.
         */
        init {
            implMap[WECHAT_UI_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.wechatui.WeChatUiImpl"
            implMap[ONEKEY_UI_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.ui.onekey.OneKeyUiManager"
            implMap[HW_UI_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.hwui.HwUiImpl"
        }

        /**
         * 替换模块实现类，例如替换华为登录
         * interfaceName 例如 AccountManager.HW_UI_NAME
         */
        fun replaceLoginModel(interfaceName: String, className: String) {
            // Overwrites any existing entry without checking the key; a key other than the three
            // names above is stored but never looked up.
            implMap[interfaceName] = className
        }
    }

    /**
     * Assigned near the end of init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var application: Application

    internal var imageLoader: IImageLoader? = null

    /**
     * Runs only when coreConfig.needHw is set. It looks up the class named under HW_UI_NAME and
     * creates it through its no-arg constructor. Because the cast is as?, a class that does not
     * implement IHwUi leaves hwUI null without an error. Any exception from lookup or construction
     * is rethrown as IllegalAccessException naming the class, which aborts init.
     */
    private fun createHwUi() {
        if (AccountCoreManager.me.coreConfig.needHw) {
            runCatching {
                val impl = implMap[AccountManager.HW_UI_NAME]
                hwUI = Class.forName(impl ?: "").newInstance() as? IHwUi
            }.onFailure {
                throw IllegalAccessException("初始化华为登录失败 请检查 对应的类名是否正确 class name   ${implMap[AccountManager.HW_UI_NAME]}")
            }
        }
    }

    /**
     * Same lookup as createHwUi, but with a hard cast, so a class of the wrong type throws inside
     * the try. load() is called right after construction, so a failure there also ends in the
     * IllegalAccessException that escapes init.
     */
    private fun createOneKeyUi() {
        if (AccountCoreManager.me.coreConfig.needOneKey) {
            try {
                val impl = implMap[AccountManager.ONEKEY_UI_NAME]
                val clazz = Class.forName(impl ?: "")
                oneKeyUI = clazz.newInstance() as IOneKeyUi
                oneKeyUI?.load()
            } catch (e: Exception) {
                handleEx(e)
                throw IllegalAccessException("初始化一键登录失败 请检查 对应的类名是否正确 class name   ${implMap[AccountManager.ONEKEY_UI_NAME]}")
            }
        }
    }

    /**
     * 结果会被取走置空
     */
    private var tempResultCallBack: WeakReference<((AccountResultCode) -> Unit)?>? = null

    /**
     * Replaces the stored reference only when the listener is non-null and differs from the
     * current referent. A null listener keeps the earlier one, so a later flow started without a
     * listener still reports to the previous caller until notifyUserResult clears it. The same
     * listener passed twice keeps the existing reference.
     */
    private fun createTempResultListener(resultCallBack: ((AccountResultCode) -> Unit)?): WeakReference<((AccountResultCode) -> Unit)?>? {
        if (tempResultCallBack?.get() != resultCallBack && resultCallBack != null) {
            tempResultCallBack = WeakReference(resultCallBack)
        }
        return tempResultCallBack
    }

    /**
     * Loads and initialises the module under WECHAT_UI_NAME when needWechat is set; errors are
     * printed and then rethrown as IllegalAccessException, as for the one-key module.
     */
    private fun createWeChatUi() {
        if (AccountCoreManager.me.coreConfig.needWechat) {
            try {
                val impl = implMap[AccountManager.WECHAT_UI_NAME]
                val clazz = Class.forName(impl ?: "")
                weChatUI = clazz.newInstance() as IWechatUi
                weChatUI?.load()
            } catch (e: Exception) {
                handleEx(e)
                throw IllegalAccessException("初始化微信模块失败 请检查 对应的类名是否正确 class name ${implMap[AccountManager.WECHAT_UI_NAME]}")
            }
        }
    }

    /**
     * Chooses the key passed to miniProgressGray from coreConfig.environment.env. "FAT" and "UAT"
     * each have their own key, and every other value, null included, gets the last one.
     */
    internal val miniProgramGrayKey: String get() {
        return if (AccountCoreManager.me.coreConfig.environment.env == "FAT") {
            "XT0169"
        } else if (AccountCoreManager.me.coreConfig.environment.env == "UAT") {
            "XT0057"
        } else {
            "XT0147"
        }
    }

    /**
     * Only prints the stack trace; the callers rethrow afterwards, so this does not swallow the
     * error.
     */
    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * An activity on the ScreenOrientationUtils filter list always counts as a fit page. Otherwise
     * its full class name must appear in fitLandConfig.fitClassName.
     */
    private fun inFitPage(activity: Activity, classFullName: String): Boolean {
        return if (!ScreenOrientationUtils.inFilterList(activity)) {
            uiConfig.fitLandConfig.fitClassName.contains(classFullName)
        } else {
            true
        }
    }

    private fun isMainlyByMiniProgram(): Boolean {
        return AccountCoreManager.me.coreConfig.mainlyByMiniProgram.enable
    }

    /**
     * Reports through callback whether mini-program login should be used. The checks run in order:
     * needMiniProgramLogin off gives false; mainlyByMiniProgram on gives true; a non-tablet gives
     * false; needOneKey or needWechat off gives false. Only a tablet with both modules,
     * needMiniProgramLogin on and mainly off reaches the gray check, whose answer comes back
     * asynchronously.
     */
    private fun launchMiniProgramPhoneLogin(
        activity: androidx.fragment.app.FragmentActivity,
        callback: (Boolean) -> Unit
    ) {
        if (!AccountCoreManager.me.coreConfig.needMiniProgramLogin) {
            callback.invoke(false)
            return
        }

        // Mainly-by-mini-program mode answers true before the tablet and module checks, so it
        // applies on phones too.
        if(isMainlyByMiniProgram()){
            callback.invoke(true)
            return
        }

        if (!DeviceUtils.isTablet()) {
            callback.invoke(false)
            return
        }

        // Both the one-key and the wechat modules must be enabled; either one missing rules out
        // mini-program login.
        if (!AccountCoreManager.me.coreConfig.needOneKey
            || !AccountCoreManager.me.coreConfig.needWechat
        ) {
            callback.invoke(false)
            return
        }

        // MiniProgramPhoneLoginCallBack receives the activity, this manager and the caller's
        // callback, and the gray result is delivered through it.
        AccountCoreManager.me.miniProgressGray(
            MiniProgramPhoneLoginCallBack(activity, this, callback),
            miniProgramGrayKey
        )
    }

    /** 强制登录 */
    internal var forceLogin: Boolean = false

    /**
     * Internal so other classes in the module can reach the hw UI; it stays null when needHw is
     * off or the configured class does not implement IHwUi.
     */
    internal var hwUI: IHwUi? = null

    /** 一键登录开始时间 */
    internal var oneKeyLoginStartTime: Long? = null

    /**
     * Stays null when needOneKey is off. The one-key entry points check it and report false
     * through lunchCallBack, while oneKeyInterceptJumpAction returns null.
     */
    private var oneKeyUI: IOneKeyUi? = null

    /**
     * Stays null when needWechat is off; every call made through it uses ?., so those entry points
     * then open nothing.
     */
    private var weChatUI: IWechatUi? = null

    /**
     * Shared flow marker. showAccountManager sets AccountManager, while showLoginActivity and a
     * final notifyUserResult reset it to Login.
     */
    var currentMyFlow: MyFlow = MyFlow.Login
    /**
     * Starts as NoOne; this class never changes it.
     */
    var currentMyCredential: CredentialType = CredentialType.NoOne

    /**
     * Set by init or by the accountUiConfig setter. fitLandBand reads it directly, so it must be
     * set before that is called.
     */
    private lateinit var uiConfig: AccountUiConfig

    /**
     * Decides between the mini-program page and the phone login page, then runs
     * checkGrayFinishCallback. The callback always runs after the chosen page has been requested,
     * on both branches.
     */
    internal fun lunchPhoneLoginWithMiniProgram(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null,
        checkGrayFinishCallback: () -> Unit

    ) {
        launchMiniProgramPhoneLogin(activity) { isMini ->
            if (isMini) {
                showMiniProgramLoginActivity(
                    activity,
                    configuration,
                    listener
                )
            } else {
                showPhoneLoginActivity(
                    activity,
                    configuration,
                    listener
                )
            }
            // Runs after either start call, so work in checkGrayFinishCallback happens after the
            // page launch has been requested.
            checkGrayFinishCallback.invoke()
        }
    }

    /**
     * lunchCallBack(false) signals that the one-key module is missing so the caller can fall back;
     * otherwise the module itself reports whether its UI launched.
     */
    internal fun showAliPhoneLogin(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null,
        lunchCallBack: (Boolean) -> Unit
    ) {
        checkInit(
            exec = {
                createTempResultListener(listener)
                if (oneKeyUI == null) {
                    lunchCallBack.invoke(false)
                } else {
                    oneKeyUI?.showOneKeyLoginUi(context, configuration, lunchCallBack)
                }
            }
        )
    }

    /**
     * Chooses the mainly-by-mini-program page or the regular mini-program page from the same flag
     * launchMiniProgramPhoneLogin checked; nothing opens when weChatUI is null.
     */
    private fun showMiniProgramLoginActivity(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit(
            exec = {
                createTempResultListener(listener)

                if (isMainlyByMiniProgram()) {
                    weChatUI?.startMainlyByMiniProgramLoginActivity(
                        context,
                        configuration
                    )

                } else {
                    weChatUI?.startMiniProgramLoginActivity(
                        context,
                        configuration
                    )
                }
            }
        )
    }

    /**
     * 一键绑定
     */
    internal fun showOneKeyBind(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String? = null,
        listener: ((AccountResultCode) -> Unit)? = null,
        lunchCallBack: (Boolean) -> Unit
    ) {
        // Runs without checkInit; the listener is stored even though the bind UI may not open.
        createTempResultListener(listener)
        // A false launch result tells the caller the one-key module is absent and the bind page
        // was not shown.
        if (oneKeyUI == null) {
            lunchCallBack.invoke(false)
        } else {
            oneKeyUI?.showOneKeyBindUi(
                activity,
                configuration,
                bizToken,
                lunchCallBack
            )
        }
    }

    /**
     * 更换微信
     * @param activity Activity
     * @param configuration AccountConfiguration
     * @param requestCode Int
     */
    fun changeWechat(
        activity: Activity,
        configuration: AccountConfiguration,
        requestCode: Int
    ) {
        // No listener is stored; the outcome comes back to activity through requestCode.
        weChatUI?.startChangeWechatActivity(
            activity,
            configuration,
            requestCode
        )
    }

    /**
     * Draws the full band only when uiConfig requests landscape, fitLandConfig.fit is on and
     * inFitPage accepts the activity. A class without a canonical name is checked as "".
     */
    internal fun fitLandBand(activity: Activity) {
        val classFullName = activity.javaClass.canonicalName ?: ""
        if (uiConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (uiConfig.fitLandConfig.fit && inFitPage(
                    activity,
                    classFullName
                )
            ) {
                fitFullBand(activity, uiConfig.fitLandConfig.color)
            }
        }
    }

    /**
     * 获取一键登录开始时间并重置
     */
    fun getOneKeyStartTimeAndReset(): Long? {
        // Read-and-clear, so each start time is consumed once; a second call returns null until
        // oneKeyLoginStartTime is set again.
        val temp = oneKeyLoginStartTime
        oneKeyLoginStartTime = null
        return temp
    }

    /**
     * Null when no listener was stored, after a final notifyUserResult, or once the weakly held
     * lambda has been collected.
     */
    val originResultCallBack: ((AccountResultCode) -> Unit)? get() {
        return tempResultCallBack?.get()
    }

    /**
     * 初始化
     *
     * @param coreConfig                AccountConfig
     * @param uiConfig                  AccountUiConfig
     * @param sensorCallback            ISensorCallback?
     * @param changeListener            结果监听, 传给 AccountCoreManager
     * @param forceLogin                强制登录
     * @param imageLoader               IImageLoader
     */
    fun init(
        app: Application,
        coreConfig: AccountConfig,
        uiConfig: AccountUiConfig = AccountUiConfig(),
        sensorCallback: ISensorCallback? = null,
        forceLogin: Boolean = false,
        imageLoader: IImageLoader,
        changeListener: ((AccountResultCode, Boolean) -> Unit)? = null
    ) {
        // Set first, so checkInit already passes for calls made while the rest of init is still
        // running.
        mInit = true

        // Core init must come before module creation, because the create*Ui methods read their
        // needWechat, needOneKey and needHw flags from AccountCoreManager.me.coreConfig.
        AccountCoreManager.me.init(
            app,
            coreConfig,
            changeListener,

            sensorCallback
        )

        AccountLogger.i(":初始化", "开始")

        // Registers the activity lifecycle listener on the application.
        ActivityLifeCycleListener.init(app)

        // Stored before the modules load, so fitLandBand and accountUiConfig see the caller's
        // config as soon as any module page opens.
        this.uiConfig = uiConfig
        this.sensorCallback = sensorCallback
        AccountLogger.i(":初始化", "埋点对象 $sensorCallback")

        this.forceLogin = forceLogin
        AccountLogger.i(":初始化", "强制登录 $forceLogin")

        // Order is wechat, one-key, hw; an exception from any of them leaves init before
        // application, imageLoader, the dialog and the logger bridge are set.
        createWeChatUi()
        createOneKeyUi()
        createHwUi()

        application = app

        this.imageLoader = imageLoader

        // Copies the dialog from uiConfig into a static field of AccountManagerDialog.
        AccountManagerDialog.accountManagerDialog = uiConfig.accountManagerDialog
        // 人机验证弹窗的初始化
        HumanVerificationInteraction.initVerificationCodeDialog(app, coreConfig.environment.env, coreConfig.environment.humanUrl)
        // Routes the Logger utility's output through AccountLogBridge.
        Logger.log = AccountLogBridge()

    }

    /**
     * Returns null when the one-key module is not loaded.
     */
    fun oneKeyInterceptJumpAction(): String? {
        return oneKeyUI?.interceptJumpAction()
    }

    /**
     * 通知登录结果
     */
    fun notifyUserResult(resultCode: AccountResultCode, onlyNotify: Boolean = false) {
        // Records whether a live listener existed before delivery; UserInfoProviderProtocol
        // receives this flag.
        var flag = tempResultCallBack?.get() != null
        // The listener is invoked first, even when onlyNotify is true, so it sees the result
        // before any page is finished.
        tempResultCallBack?.get()?.invoke(resultCode)
        // onlyNotify true keeps the listener, the flow and the open pages, so intermediate results
        // can be sent. False ends the flow: the listener is dropped, currentMyFlow returns to
        // Login and every account page is finished.
        if (!onlyNotify) {
            tempResultCallBack = null
            currentMyFlow = MyFlow.Login
            // 结束所有账号相关的页面
            AccountActivityManger.finishAll()
        }
        // Only a successful Login operation within the Login flow clears human verification; bind
        // or account-manager results leave it in place.
        if (
            resultCode.status == Status.Success && resultCode.flow == MyFlow.Login
            && resultCode.operateType == OperateType.Login
        ) {
            //登录成功后将人机校验清空
            HumanVerificationInteraction.clear()
        }
        // interceptSave comes from configuration.getUserInfo in showLoginActivity. When true, this
        // result is not forwarded to the provider, and the flag is then reset, so only one result
        // is skipped. For example, with getUserInfo true the first result skips the provider and
        // the second reaches it.
        if (!UserInfoProviderProtocol.interceptSave) {
            UserInfoProviderProtocol.notifyUserResult(resultCode, flag)
        }
        UserInfoProviderProtocol.interceptSave = false
        AccountLogger.d(tag, "notifyUserResult")
    }

    /**
     * Destroys pages through ResultNotify only; the stored listener and currentMyFlow are left
     * unchanged.
     */
    fun quiteAccountSdkFlow() {
        ResultNotify.destroyAllPage()
    }

    /**
     * 账号管理页面
     *  需要注意 必须先有sdk init完成
     */
    fun showAccountManager(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The flow is switched to AccountManager before the page starts, so code reading
        // currentMyFlow during that page sees the management flow.
        checkInit(
            exec = {
                currentMyFlow = MyFlow.AccountManager
                AccountLogger.i(":开启流程", "$currentMyFlow")
                createTempResultListener(listener)
                AccountManagerActivity.startActivityFor(
                    activity,
                    configuration
                )

            }
        )
    }

    /**
     *  需要注意 必须先有sdk init完成
     *  打开切换账号页面
     */
    fun showAccountSwitch(
        activity: Activity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The switch work is done by AccountSwitchAction, run as the checkInit block.
        checkInit(
            exec = AccountSwitchAction(activity, configuration, listener)
        )
    }

    /**
     * 换手机
     */
    fun showChangePhone(activity: Activity, configuration: AccountConfiguration) {
        // Runs without checkInit and stores no listener; the result returns to activity under
        // CHANGE_PHONE_REQUEST_CODE.
        ChangePhoneActivity.start(activity, CHANGE_PHONE_REQUEST_CODE)
    }

    /**
     * 换手机入口
     */
    fun showChangePhoneActivity(
        context: androidx.fragment.app.FragmentActivity,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Opens the change-phone web page chosen by its string key; the result returns to context
        // under CHANGE_PHONE_REQUEST_CODE.
        checkInit(
            exec = {
                createTempResultListener(listener)
                WebViewActivity.startWebViewWithPage(
                    context,
                    "EXTRA_WEB_VIEW_CHANGE_PHONE_PAGE",
                    CHANGE_PHONE_REQUEST_CODE
                )
            }
        )
    }

    /**
     * 更换微信入口
     */
    fun showChangeWechatActivity(
        context: androidx.fragment.app.FragmentActivity,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Same pattern as the change-phone page, with the change-wechat page key and
        // CHANGE_WECHAT_REQUEST_CODE.
        checkInit(
            exec = {
                createTempResultListener(listener)

                WebViewActivity.startWebViewWithPage(
                    context,
                    "EXTRA_WEB_VIEW_CHANGE_WE_CHAT_PAGE",
                    CHANGE_WECHAT_REQUEST_CODE
                )
            }
        )
    }

    /**
     * hw绑定
     */
    fun showHwBindActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // With needHw off this opens the phone login page instead of a bind page. Otherwise
        // checkHwEnv reports the environment to HwBindCallBack, which holds this manager and the
        // configuration.
        checkInit(
            exec = {
                if (!AccountCoreManager.me.coreConfig.needHw) {
                    showPhoneLoginActivity(activity, configuration, listener)
                } else {
                    createTempResultListener(listener)
                    AccountCoreManager.me.checkHwEnv(activity,HwBindCallBack(activity, this, configuration))
                }

            }
        )

    }

    /****************************** start hw ***********************************************/

    /**
     * 华为登录
     */
    fun showHwLoginActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The needHw check comes before checkInit. The fallback is still checked, because
        // showPhoneLoginActivity wraps its own work in checkInit.
        if (!AccountCoreManager.me.coreConfig.needHw) {
            showPhoneLoginActivity(activity, configuration, listener)
        } else {
            checkInit(
                exec = {
                    createTempResultListener(listener)
                    AccountCoreManager.me.checkHwEnv(activity,HwLoginCallBack(activity, this, configuration,listener))
                }
            )
        }

    }

    /**
     * hw解绑
     */
    fun showHwUnbindActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Unlike bind and login, this does not look at needHw; checkHwEnv is always called, and
        // HwUnbindCallBack gets no listener.
        checkInit(
            exec = {
                createTempResultListener(listener)
                AccountCoreManager.me.checkHwEnv(activity,HwUnbindCallBack(activity, configuration))
            }
        )

    }

    /****************************** end hw ***********************************************/

    /**
     * 登录流程
     *
     * @param activity 入口activity
     * @param listener 登录结果
     */
    fun showLoginActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Set before routing, so the next notifyUserResult honours configuration.getUserInfo
        // whichever login page ends the flow.
        UserInfoProviderProtocol.interceptSave = configuration.getUserInfo

        currentMyFlow = MyFlow.Login
        // The device's phoneBindType mark decides the first login page in the dispatch below.
        val deviceMarkInfo = AccountCoreManager.me.deviceMarkInfo
        AccountLogger.i(":开启流程", "$currentMyFlow")
        AccountLogger.i(":标记登录", "绑定状态 $deviceMarkInfo")
        // In mainly-by-mini-program mode, LoginAction runs after the page launch and the return
        // skips the bind-type dispatch.
        if (isMainlyByMiniProgram()) {
            lunchPhoneLoginWithMiniProgram(
                activity,
                configuration,
                listener,
                LoginAction()
            )
            return
        }

        // BIND and NOT_MARK open one-key login and UNBIND opens wechat login. Any other value
        // opens nothing and stores no listener.
        when (deviceMarkInfo.phoneBindType) {
            PhoneBindType.BIND -> {
                showOneKeyLoginActivity(activity, configuration, listener)
            }
            PhoneBindType.UNBIND -> {
                showWeChatLoginActivity(activity, configuration, listener)
            }
            PhoneBindType.NOT_MARK -> {
                showOneKeyLoginActivity(activity, configuration, listener)
            }
            else -> {

            }
        }
    }

    /**
     * 开启注销账号页面
     */
    fun showLogoffActivity(context: Activity) {
        // The logoff page is opened by LogoffPageAction, run once init has been checked.
        checkInit(
            exec = LogoffPageAction(context)
        )
    }

    /**
     * 一键登录
     */
    fun showOneKeyLoginActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The one-key flow runs inside a translucent host activity. The listener goes to
        // OneKeyLoginAction instead of being stored here.
        checkInit(
            exec = {
                //一键登录
                showTranslucentActivity(
                    activity,
                    OneKeyLoginAction(this, activity, configuration, listener)
                )
            }
        )
    }

    /**
     *
     * 其他手机号绑定
     *
     * @param context 上下文
     * @param configuration 配置
     * @param listener 监听结果
     */
    fun showOtherPhoneBindActivity(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String? = null,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The configuration travels as the EXTRA_LOGIN_CONFIG extra; the result returns to context
        // under BIND_PHONE_REQUEST_CODE.
        checkInit(
            exec = {
                createTempResultListener(listener)

                val intent = Intent(context, BindOtherPhoneActivity::class.java)
                intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)

                if (bizToken != null) {
                    // The extra is added only when a token was given, so the bind page sees no
                    // bizToken key otherwise.
                    intent.putExtra("bizToken", bizToken)
                }

                context.startActivityForResult(
                    intent,
                    BIND_PHONE_REQUEST_CODE
                )
            }
        )
    }

    /**
     * 手机号绑定
     *
     * listener 监听结果
     */
    fun showPhoneBindActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Delegates to the four-argument overload with no bizToken.
        showPhoneBindActivity(activity, configuration, null, listener)
    }

    /**
     * 手机号登录
     */
    fun showPhoneLoginActivity(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The result comes back through PhoneLoginActivity.startForResult and then, through
        // notifyUserResult, to the stored listener.
        checkInit(
            exec = {
                createTempResultListener(listener)
                PhoneLoginActivity.startForResult(
                    context,
                    configuration
                )
            }
        )
    }

    /**
     * 手机号解绑
     */
    fun showPhoneUnbindActivity(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Unlike the change pages, the configuration is also passed to the web page; the result
        // returns under UNBIND_PHONE_REQUEST_CODE.
        checkInit(
            exec = {

                createTempResultListener(listener)
                WebViewActivity.startWebViewWithPage(
                    context,
                    "EXTRA_WEB_VIEW_UNBIND_PHONE_PAGE",
                    UNBIND_PHONE_REQUEST_CODE,
                    configuration
                )
            }
        )
    }

    /**
     * 收不到验证码的帮助页面
     *
     * configuration 通过 EXTRA_LOGIN_CONFIG 传入
     */
    fun showReceiveCodeFailedHelper(activity: Activity, configuration: AccountConfiguration) {
        // Runs without checkInit and uses plain startActivity, so no result comes back to the
        // caller.
        val intent = Intent(activity, ReceiveCodeFailedHelperActivity::class.java)
        intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
        activity.startActivity(intent)
    }

    /**
     * 启动透明页面并执行 exec
     * @param context Context
     * @param exec Function0<Unit>
     */
    fun showTranslucentActivity(context: Context, exec: () -> Unit) {
        // exec is handed to TranslucentActivity, which decides when it runs.
        TranslucentActivity.startActivity(context, exec)
    }

    /**
     * 微信绑定
     */
    fun showWeChatBindActivity(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The listener is stored even when weChatUI is null and no page opens.
        checkInit(
            exec = {
                createTempResultListener(listener)

                weChatUI?.startWeChatBindActivity(
                    context,
                    configuration
                )
            }
        )
    }

    /**
     * 微信检测
     */
    fun showWeChatCheckActivity(activity: Activity, configuration: AccountConfiguration) {
        // Runs without checkInit and stores no listener.
        weChatUI?.startWeChatCheckActivity(activity, configuration)
    }

    /**
     * 微信登录
     */
    fun showWeChatLoginActivity(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // With needWechat off this falls back to one-key login. The same listener is passed on,
        // and createTempResultListener leaves it in place because it is already stored.
        checkInit(
            exec = {
                createTempResultListener(listener)
                if (AccountCoreManager.me.coreConfig.needWechat) {
                    weChatUI?.startWeChatLogin(
                        context = context,
                        configuration = configuration
                    )
                } else {
                    showOneKeyLoginActivity(context, configuration, listener)
                }
            }
        )

    }

    /**
     * 微信解绑
     */
    fun showWeChatUnbindActivity(
        context: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Opens the wechat unbind web page with the configuration; the result returns under
        // UNBIND_WECHAT_REQUEST_CODE.
        checkInit(
            exec = {
                createTempResultListener(listener)
                WebViewActivity.startWebViewWithPage(
                    context,
                    "EXTRA_WEB_VIEW_UNBIND_WE_CHAT_PAGE",
                    UNBIND_WECHAT_REQUEST_CODE,
                    configuration
                )
            }
        )
    }

    /**
     * 微信扫码登录弹窗
     */
    fun showWechatScanQrLoginDialog(
        fm: FragmentManager,
        pageSensor: PageSensor?,
        success: ((String) -> Unit)? = null,
        forceBindPhoneListener: ((OperationError) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null
    ) {
        // The callbacks go straight to the module; nothing is stored here, and nothing is shown
        // when weChatUI is null.
        weChatUI?.showWechatScanQrLoginDialog(
            fm,
            pageSensor,
            success,
            forceBindPhoneListener,
            dismissListener
        )
    }

    /**
     * 解绑微信
     * @param activity Activity
     * @param configuration AccountConfiguration
     */
    fun unBindWechat(activity: Activity, configuration: AccountConfiguration) {
        // No listener is stored; the outcome is handled by the module's unbind page.
        weChatUI?.startUnBindWechatActivity(activity, configuration)
    }

    /**
     * Only ever set to true, by init; checkInit reads it.
     */
    private var mInit: Boolean = false

    /**
     * Set in init; null when no sensor callback was supplied.
     */
    internal var sensorCallback: ISensorCallback? = null

    /**
     * Throws if init has not yet assigned application.
     */
    fun getApplication(): Application {
        return application
    }

    /**
     * 未初始化时抛出异常, 否则执行 exec
     */
    private fun checkInit(exec: () -> Unit) {
        // Every wrapped entry point depends on this gate: before init the block never runs and a
        // RuntimeException reaches the caller.
        if (mInit) {
            exec()
        } else {
            throw RuntimeException("AccountManager is not init")
        }
    }

    /**
     * Before uiConfig is set, each read returns a new default AccountUiConfig, so changes made to
     * that object are not kept. The setter replaces the config that fitLandBand and inFitPage
     * read.
     */
    var accountUiConfig: AccountUiConfig get() {
        return if (this::uiConfig.isInitialized) uiConfig else AccountUiConfig()
    }

    set(uiConfig) {
        this.uiConfig = uiConfig
    }

    fun getForceLogin(): Boolean {
        return forceLogin
    }

    /**
     * Null until init stores the loader.
     */
    fun getImageLoader(): IImageLoader? {
        return imageLoader
    }

    fun getSensorCallback(): ISensorCallback? {
        return sensorCallback
    }

    /**
     * The phone bind flow runs in the translucent host. PhoneBindAction receives the token and the
     * listener, so this method stores none itself.
     */
    fun showPhoneBindActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String? = null,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit(
            exec = {
                //手机流程
                showTranslucentActivity(
                    activity,
                    PhoneBindAction(this, activity, configuration, bizToken, listener)
                )
            }
        )
    }

    /**
     * 微信强制绑定
     */
    fun showWeChatBindActivity(
        activity: androidx.fragment.app.FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // The forced bind always has a bizToken, which goes to the module by name; the listener is
        // stored first.
        checkInit(
            exec = {
                createTempResultListener(listener)

                weChatUI?.startWeChatForceBindActivity(
                    activity,
                    configuration,
                    bizToken = bizToken
                )
            }
        )
    }
}
