/*
 * Provides one process-wide entry point for account operations: login, binding, verification
 * codes, mini-program queries, linked-account switching and logout. `init` stores the application
 * and configuration and installs the account-change listener. It then uses reflection to load up
 * to three optional third-party modules, by class name from `implMap`. Calls for those modules are
 * forwarded to the loaded instance and do nothing when it is absent. Phone, mini-program and
 * account-switch calls go through `Authorizer` objects, created on demand from
 * `sAuthorizerRegisterList` and cached per `AuthType` in `sAuthorizerMap` until `onAuthorizeEnd`
 * drops them. `init` must run before anything reads `app`, and `replaceLoginModel` only has effect
 * if called before `init`.
 */
package cn.ralneza.jaltetro.android.client.feat.account.manager

import android.app.Activity
import android.app.Application
import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.ISensorCallback
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.AccountSwitchAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.AddAccountRelativeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.RemoveAccountRelativeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.SwitchAccountAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.logout.LogoutAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.AccountManagerAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram.MiniProgramGrayAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram.MiniProgramInfoAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram.MiniProgramLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.NationalCodesAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneChangeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneInfoAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneUnbindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyCodeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyCodeByTokenAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyCodeRequireLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.helper.UserCheckWayAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.NetWorkEnvironment
import cn.ralneza.jaltetro.android.client.feat.account.core.network.RemoteRepository
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNoticeInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.hw.IHwCore
import cn.ralneza.jaltetro.android.client.feat.account.onekey.IOneKeyCore
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.util.Utils
import cn.ralneza.jaltetro.android.client.feat.account.wechat.IWechatCore

/**
 * Singleton with a private constructor; the only instance is `me`, so all state below is shared by
 * every caller in the process.
 */
class AccountCoreManager private constructor() {

    companion object {
        private var TAG: String = AccountCoreManager::class.simpleName ?: ""

        /**
         * `by lazy` with the default mode is synchronized, so concurrent first accesses still
         * produce one instance.
         */
        val me: AccountCoreManager by lazy { AccountCoreManager() }

        /**
         * These simple interface names are the keys of `implMap`; the create*Core methods look up
         * their implementation class with them.
         */
        val WECHAT_CORE_NAME = IWechatCore::class.java.simpleName

        val ONEKEY_CORE_NAME = IOneKeyCore::class.java.simpleName

        val HW_CORE_NAME = IHwCore::class.java.simpleName

        /**
         * Fully qualified class names are instantiated reflectively through a no-argument
         * constructor, so each class must have one and implement the matching interface, or its
         * create*Core method throws.
         */
        private val implMap: HashMap<String, String> = hashMapOf(
            WECHAT_CORE_NAME to "cn.ralneza.jaltetro.android.client.feat.account.wechatcore.WeChatCoreImpl",
            ONEKEY_CORE_NAME to "cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyLoginCoreManager",
            HW_CORE_NAME to "cn.ralneza.jaltetro.android.client.feat.account.hw.HwCoreImpl"
        )

        /**
         * Only prints the stack trace; the callers then throw their own exception, which does not
         * carry this one as its cause.
         */
        private fun handleEx(ex: Exception) = ex.printStackTrace()

        /**
         * Adds or overwrites the class used for an interface key. Only keys equal to one of the
         * three *_CORE_NAME values are ever read. The change applies only to cores created by a
         * later `init` call.
         */
        fun replaceLoginModel(interfaceName: String, className: String) {
            implMap[interfaceName] = className
        }
    }

    /**
     * Adapts the receiver-style listener to the provider's two-argument form. A null result skips
     * the listener, and passing null clears any previously installed listener.
     */
    private fun setChangerListener(changeListener: (AccountResultCode.(isContinueTask: Boolean) -> Unit)?) =
        UserInfoProviderProtocol.let { it.changeListener = changeListener?.let { listener -> { result, hasCallback -> result?.listener(hasCallback) } } }

    /**
     * Does nothing when the WeChat core was not loaded because `needWechat` was false.
     */
    fun onWeChatSdkResp(errCode: Int, code: String?, state: String?) {
        wechatCore?.onWeChatSdkResp(errCode, code, state)
    }

    fun onHwAuthResponse(authToken: String, code: Int, reason: String) {
        hwCore?.onHwAuthResponse(authToken, code, reason)
    }

    /**
     * Written only at the end of `init`, so it stays at its previous value if `init` throws while
     * creating a core.
     */
    var sensorCallback: ISensorCallback? = null
        private set

    private var sApp: Application? = null

    /**
     * Throws until `init` has stored an application.
     */
    internal val app: Application
        get() = this@AccountCoreManager.sApp ?: throw NullPointerException("AccountCoreManager is not init")

    /**
     * The placeholder config is replaced by `init`, so feature flags and interceptors read before
     * `init` come from this default.
     */
    private var sConfig: AccountConfig = AccountConfig(accountStorage = null)

    val coreConfig: AccountConfig
        get() = this@AccountCoreManager.sConfig

    val env: NetWorkEnvironment
        get() = sConfig.environment

    internal val weChatAppId: String?
        get() = sConfig.wxAppId

    internal val logInterceptor: AccountLogInterceptor?
        get() = sConfig.logInterceptor

    internal val noticeInterceptor: AccountNoticeInterceptor?
        get() = sConfig.noticeInterceptor

    val customerServiceListener: TransferToCustomerServiceListener?
        get() = sConfig.transferToCustomerServiceListener

    val userPackInfo: UserPackInfo
        get() = UserInfoProviderProtocol.userPackInfo

    val deviceMarkInfo: DeviceMarkInfo
        get() = UserInfoProviderProtocol.deviceMarkInfo

    /**
     * Yields an empty string rather than null when there is no auth info or token.
     */
    val loginToken: String
        get() = UserInfoProviderProtocol.userPackInfo.authInfo?.authToken ?: ""

    /**
     * True only when a token exists and is non-empty; this is the same token `loginToken` exposes.
     */
    fun isLogin() = !userPackInfo.authInfo?.authToken.isNullOrEmpty()

    /**
     * Local logout only: it delegates to the provider's wipe and sends no request.
     */
    fun logout() = UserInfoProviderProtocol.wipeOut()

    /**
     * When logged in, issues the remote logout and returns its result; otherwise returns null.
     * `apply` then runs the local logout in both cases, after the remote request has been issued,
     * so the request goes out while the local login state still exists.
     */
    fun logoutCallUcInterface() = if (isLogin()) {
        userLogout()
    } else {
        null
    }.apply { logout() }

    /**
     * Created on first use with the client and environment current at that moment; a later `init`
     * with a different config does not rebuild it.
     */
    private val sRemoteRepository: RemoteRepository by lazy {
        RemoteRepository.instance(
            sConfig.okHttpClient,
            me.env
        )
    }

    internal val remoteRepository
        get() = sRemoteRepository

    /**
     * Holds at most one live authorizer per `AuthType`. A second request of the same type made
     * before `onAuthorizeEnd` reuses the existing instance instead of creating a new one.
     */
    private val sAuthorizerMap = hashMapOf<AuthType, Authorizer<*, *>>()

    /**
     * Registry of the authorizer class for each type. `getAuthorizer` creates instances through
     * the no-argument constructor, and a type missing here can never be served.
     */
    private val sAuthorizerRegisterList: Map<AuthType, Class<out Authorizer<*, *>>> = mapOf(
        AuthType.Phone to PhoneAuthorizer::class.java,
        AuthType.PhoneVerifyCode to PhoneVerifyCodeAuthorizer::class.java,
        AuthType.PhoneVerifyCodeRequireLogin to PhoneVerifyCodeRequireLoginAuthorizer::class.java,
        AuthType.PhoneVerifyCodeByToken to PhoneVerifyCodeByTokenAuthorizer::class.java,
        AuthType.NationalCode to NationalCodesAuthorizer::class.java,
        AuthType.PhoneBind to PhoneBindAuthorizer::class.java,
        AuthType.PhoneChange to PhoneChangeAuthorizer::class.java,
        AuthType.AccountVerify to PhoneVerifyAuthorizer::class.java,
        AuthType.PhoneInfo to PhoneInfoAuthorizer::class.java,
        AuthType.PhoneUnbind to PhoneUnbindAuthorizer::class.java,
        AuthType.AccountManager to AccountManagerAuthorizer::class.java,
        AuthType.UserCheckWay to UserCheckWayAuthorizer::class.java,
        AuthType.MiniProgramInfo to MiniProgramInfoAuthorizer::class.java,
        AuthType.MiniProgramLogin to MiniProgramLoginAuthorizer::class.java,
        AuthType.MiniProgramGray to MiniProgramGrayAuthorizer::class.java,
        AuthType.AccountSwitch to AccountSwitchAuthorizer::class.java,
        AuthType.AddUserRelative to AddAccountRelativeAuthorizer::class.java,
        AuthType.SwitchAccount to SwitchAccountAuthorizer::class.java,
        AuthType.RemoveAccountRelative to RemoveAccountRelativeAuthorizer::class.java,
        AuthType.UserLogout to LogoutAuthorizer::class.java
    )

    /**
     * Each stays null when its feature flag is off or its creation failed before assignment.
     */
    private var wechatCore: IWechatCore? = null
    private var oneKeyCore: IOneKeyCore? = null
    private var hwCore: IHwCore? = null
    fun init(
        app: Application,
        config: AccountConfig,
        changeListener: (AccountResultCode.(isContinueTask: Boolean) -> Unit)? = null,
        sensorCallback: ISensorCallback? = null
    ) {
        // The config is replaced first because the create*Core calls below read their feature
        // flags and app IDs from it.
        this@AccountCoreManager.sConfig = config
        // Logs the configured IDs, interceptors, environment and one-key flag for diagnostics.
        AccountLogger.i(":初始化", "微信ID ${sConfig.wxAppId}")
        AccountLogger.i(":初始化", "阿里一键SDK ID ${sConfig.oneKeyAppId}")
        AccountLogger.i(":初始化", "消息提示处理对象 ${sConfig.noticeInterceptor}")
        AccountLogger.i(":初始化", "跳转客服处理对象 ${sConfig.transferToCustomerServiceListener}")
        AccountLogger.i(":初始化", "网络环境 ${sConfig.environment}")
        AccountLogger.i(":初始化", "初始化一键SDK ${sConfig.needOneKey}")
        if (this@AccountCoreManager.sApp != app) {
            this@AccountCoreManager.sApp = app
        }
        // The listener is installed before any core is created, so it is already in place even if
        // a core creation later throws.
        setChangerListener(changeListener)
        // Cores are created in this fixed order. Each one throws on failure, so a failing WeChat
        // core prevents creation of the one-key and Hw cores and leaves `sensorCallback` unset.
        createWeChatCore(app)
        createOneKeyCore(app)
        createHwCore(app)

        this@AccountCoreManager.sensorCallback = sensorCallback
    }

    // The optional login modules are loaded by class name from implMap
    private fun createWeChatCore(app: Application) {
        // When the flag is off, the field keeps whatever value it already had.
        if (coreConfig.needWechat) {
            try {
                // A missing map entry makes `Class.forName` fail on an empty name. Both that
                // failure and a wrong class type end up in the catch block below.
                val core = Class.forName(implMap[WECHAT_CORE_NAME] ?: "").newInstance() as IWechatCore?
                wechatCore = core
                // The field is assigned before `load`, so if `load` throws, `wechatCore` still
                // references the instance while `init` fails.
                core?.load(app, sConfig.wxAppId)
            } catch (e: Exception) {
                handleEx(e)
                throw IllegalAccessException("初始化微信Core模块失败 请检查 对应的类名是否正确")
            }
        }
    }

    private fun createOneKeyCore(app: Application) {
        if (coreConfig.needOneKey) {
            try {
                // Same loading scheme as the WeChat core, but `load` here receives the whole
                // config rather than a single ID.
                val core = Class.forName(implMap[ONEKEY_CORE_NAME] ?: "").newInstance() as IOneKeyCore?
                oneKeyCore = core
                core?.load(app, sConfig)
            } catch (e: Exception) {
                handleEx(e)
                throw IllegalAccessException("初始化一键登录Core模块失败 请检查 对应的类名是否正确")
            }
        }
    }

    private fun createHwCore(app: Application) {
        if (coreConfig.needHw) {
            // `runCatching` catches any `Throwable`, including errors such as a missing class
            // definition. The WeChat and one-key paths catch only `Exception`.
            runCatching {
                val core = Class.forName(implMap[HW_CORE_NAME] ?: "").newInstance() as IHwCore?
                hwCore = core
                core?.load(app)
            }.onFailure {
                it.printStackTrace()
                throw IllegalAccessException("初始化华为Core模块失败 请检查 对应的类名是否正确")
            }
        }
    }

    /**
     * Returns the cached authorizer for the type. With `autoInit` and no cached one, it builds one
     * from the registry and caches it. Example: the first `startPhoneLogin` creates and stores a
     * `PhoneAuthorizer`, and a second call before `onAuthorizeEnd` gets that same instance. It
     * returns null when the type has no registry entry.
     */
    private fun getAuthorizer(authType: AuthType, autoInit: Boolean = false): Authorizer<*, *>? {
        var authorizer: Authorizer<*, *>?
        var auth = sAuthorizerMap[authType]
        if (autoInit && auth == null) {
            // Exceptions thrown by `newInstance` are not caught here and propagate to the public
            // caller.
            authorizer = sAuthorizerRegisterList[authType]?.newInstance()
            authorizer?.let {
                // The instance is returned only if it was actually stored, so the cache and the
                // caller always refer to the same object.
                if (initAuthorizer(it)) {
                    auth = it
                }
            }
        }
        return auth
    }

    private fun getAuthorizerOrInitOne(authType: AuthType): Authorizer<*, *>? =
        getAuthorizer(authType, true)

    /**
     * Removes the authorizer's type from the cache so the next request builds a fresh instance,
     * then notifies every loaded core.
     */
    internal fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        sAuthorizerMap.remove(authorizer.authType)
        wechatCore?.onAuthorizeEnd(authorizer)
        oneKeyCore?.onAuthorizeEnd(authorizer)
        hwCore?.onAuthorizeEnd(authorizer)
    }

    /**
     * Never replaces an existing entry for the same type; it returns false instead.
     */
    private fun initAuthorizer(authorizer: Authorizer<*, *>): Boolean =
        if (!sAuthorizerMap.containsKey(authorizer.authType)) {
            sAuthorizerMap[authorizer.authType] = authorizer
            true
        } else {
            false
        }

    /**
     * Null when the one-key core is not loaded.
     */
    fun getCurrentCarrierName(context: Context): String? =
        oneKeyCore?.getCurrentCarrierName(context)

    fun startWeChatAuthorize(callback: OperationCallBack<String>) {
        // When a notice interceptor exists, the start is passed to its tip dialog as a lambda. The
        // elvis fallback starts authorization directly whenever the left-hand expression is null,
        // which includes the case with no interceptor.
        noticeInterceptor?.thirdAppTipDialog {
            wechatCore?.startWeChatAuthorize(callback)
        } ?: wechatCore?.startWeChatAuthorize(callback)
    }

    fun startWeChatCheckAuthorize(callback: OperationCallBack<Boolean>) {
        wechatCore?.startWeChatCheckAuthorize(callback)
    }

    fun cancelWeChatQrLoginAuthorize() {
        wechatCore?.cancelWeChatQrLoginAuthorize()
    }

    fun isWeChatInstalled(): Boolean =
        Utils.isAppInstalled(wechatCore?.wechatPackageName() ?: "")

    /**
     * 使用微信sdk跳转到小程序
     * */
    fun lunchMiniProgram(miniProgramId: String?, path: String?, miniProgramType: Int?) {
        // Null arguments become an empty string or a type of 0 before being forwarded to the
        // WeChat core.
        wechatCore?.lunchMiniProgram(
            miniProgramId ?: "",
            path ?: "",
            miniProgramType ?: 0
        )
    }

    /**
     * 获取小程序开关信息
     */
    fun getMiniProgramInfo(callback: OperationCallBack<MiniProgramInfoData>) {
        val type = AuthType.MiniProgramInfo
        // If no authorizer is obtained or the cast fails, nothing runs and the callback is never
        // invoked. The same holds for every authorizer-based method below.
        val miniProgramInfoAuthorize = getAuthorizerOrInitOne(type) as? MiniProgramInfoAuthorizer
        // This authorizer takes a string parameter, and an empty one is passed.
        miniProgramInfoAuthorize?.authorize(callback, "")
    }

    //请求小程序登录
    fun miniProgressLogin(bizCode: String, callback: OperationCallBack<MiniProgramLoginData>) {
        val type = AuthType.MiniProgramLogin
        val miniProgramLoginAuthorize = getAuthorizerOrInitOne(type) as? MiniProgramLoginAuthorizer
        // The business code is forwarded unchanged as the authorizer's request parameter.
        miniProgramLoginAuthorize?.authorize(callback, bizCode)
    }

    //获取小程序灰度状态
    fun miniProgressGray(callback: OperationCallBack<Int>, grayKey: String) {
        val type = AuthType.MiniProgramGray
        val miniProgramGrayAuthorize = getAuthorizerOrInitOne(type) as? MiniProgramGrayAuthorizer
        // The callback comes first here, but the authorizer still receives it before the gray key.
        miniProgramGrayAuthorize?.authorize(callback, grayKey)
    }

    fun startWeChatQrLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrLoginAuthorize(callback)
    }

    fun startWeChatQrCheckAuthorize(callback: WeChatQrCodeCallBack<Boolean>) {
        wechatCore?.startWeChatQrCheckAuthorize(callback)
    }

    fun cancelWeChatQrCheckAuthorize() {
        wechatCore?.cancelWeChatQrCheckAuthorize()
    }

    /**
     * Uses the same interceptor-or-direct pattern as `startWeChatAuthorize`. The QR and
     * without-login variants skip the dialog entirely.
     */
    fun startWeChatBindAuthorize(callback: OperationCallBack<String>) {
        noticeInterceptor?.thirdAppTipDialog {
            wechatCore?.startWeChatBindAuthorize(callback)
        } ?: wechatCore?.startWeChatBindAuthorize(callback)
    }

    fun startWeChatBindAuthorizeWithOutLogin (callback: OperationCallBack<String>) {
        wechatCore?.startWeChatBindAuthorizeWithOutLogin(callback)
    }

    fun startWeChatQrBindAuthorize(callback: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrBindAuthorize(callback)
    }

    fun startWeChatQrBindWithOutLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrBindWithOutLoginAuthorize(callback)
    }

    fun cancelWeChatQrBindAuthorize() {
        wechatCore?.cancelWeChatQrBindAuthorize()
    }

    fun startWeChatChangeAuthorize(callback: OperationCallBack<String>) {
        wechatCore?.startWeChatChangeAuthorize(callback)
    }

    fun startWeChatQrChangeAuthorize(callback: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrChangeAuthorize(callback)
    }

    fun cancelWeChatQrChangeAuthorize() {
        wechatCore?.cancelWeChatQrChangeAuthorize()
    }

    fun checkAliEvn(type: Int, callback: OperationCallBack<OneKeyEnvData>) {
        // Reports failure through the callback immediately when one-key is disabled, so the caller
        // always gets a response in that case. When the flag is on but no core exists, nothing is
        // called.
        if (!sConfig.needOneKey) {
            callback.onOperateFailed(
                OperationError(
                    OperationError.CODE_ALI_CHECK_ENV_FAILED,
                    "未开启一键登录功能"
                )
            )
            return
        }
        oneKeyCore?.checkAliEvn(type, callback)
    }

    fun checkHwEnv(activity: Activity, callback: OperationCallBack<String>) {
        // Mirrors the one-key check, using the Hw-specific error code.
        if (!sConfig.needHw) {
            callback.onOperateFailed(
                OperationError(
                    OperationError.CODE_HW_AUTHORIZE_ENV_FAIL,
                    "未开启华为授权登录功能"
                )
            )
            return
        }
        hwCore?.checkHwEvn(activity, callback)
    }

    /**
     * No flag check here; when the Hw core is absent the callback is never invoked.
     */
    fun startHwAuthorize(activity: Activity, callback: OperationCallBack<String>) {
        hwCore?.startHwAuthorize(activity, callback)
    }

    fun startHwBind(activity: Activity, callback: OperationCallBack<String>) {
        hwCore?.startHwBind(activity, callback)
    }
    fun unbindHw(callback: OperationCallBack<String>) {
        hwCore?.onUnbindHw(callback)
    }

    /**
     * Forwards the token to the one-key core unchanged and does nothing when that core is absent.
     */
    fun startAliOneKeyLogin(token: String, callback: OperationCallBack<String>) {
        oneKeyCore?.startAliOneKeyLogin(token, callback)
    }


    fun startAliOneKeyBind(
        token: AliOneKeyBindRequestData,
        callback: OperationCallBack<String>
    ) {
        oneKeyCore?.startAliOneKeyBind(token, callback)
    }

    fun requestNationalCodes(callback: OperationCallBack<List<NationalCodeInfo>>) {
        val nationalCodesAuthorize =
            getAuthorizerOrInitOne(AuthType.NationalCode) as? NationalCodesAuthorizer
        // This authorizer takes only a callback and no request data.
        nationalCodesAuthorize?.authorize(callback)
    }

    fun startPhoneLogin(callback: OperationCallBack<String>, data: PhoneAuthInfo) {
        val phoneAuthorize =
            getAuthorizerOrInitOne(AuthType.Phone) as? PhoneAuthorizer
        phoneAuthorize?.authorize(callback, data)
    }

    fun requestPhoneVerifyCode(callback: OperationCallBack<VerificationResponse>, data: PhoneVerifyCodeAuthInfo) {
        val codeAuthorize =
            getAuthorizerOrInitOne(AuthType.PhoneVerifyCode) as? PhoneVerifyCodeAuthorizer
        codeAuthorize?.authorize(callback, data)
    }

    /**
     * The verify-code info is wrapped in a `PhoneBindRequestData`, unlike the plain and by-token
     * variants that pass `PhoneVerifyCodeAuthInfo` directly.
     */
    fun requestPhoneVerifyCodeRequireLogin(callback: OperationCallBack<VerificationResponse>, data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>) {
        val codeAuthorize =
            getAuthorizerOrInitOne(AuthType.PhoneVerifyCodeRequireLogin) as? PhoneVerifyCodeRequireLoginAuthorizer
        codeAuthorize?.authorize(callback, data)
    }

    fun requestPhoneVerifyCodeByToken(callback: OperationCallBack<VerificationResponse>, data: PhoneVerifyCodeAuthInfo) {
        val codeAuthorize =
            getAuthorizerOrInitOne(AuthType.PhoneVerifyCodeByToken) as? PhoneVerifyCodeByTokenAuthorizer
        codeAuthorize?.authorize(callback, data)
    }
    fun startPhoneBind(callback: OperationCallBack<String>, data: PhoneBindRequestData<PhoneAuthInfo>) {
        val bindAuthorize =
            getAuthorizerOrInitOne(AuthType.PhoneBind) as? PhoneBindAuthorizer
        bindAuthorize?.authorize(callback, data)
    }

    fun startPhoneChange(callback: OperationCallBack<String>, data: PhoneAuthInfo) {
        val changeAuthorize =
            getAuthorizerOrInitOne(AuthType.PhoneChange) as? PhoneChangeAuthorizer
        changeAuthorize?.authorize(callback, data)
    }

    /**
     * The user-entered code is the only request data, and the callback receives a Boolean
     * verification result.
     */
    fun verifyPhone(callback: OperationCallBack<Boolean>, verifyCode: String) {
        val verifyAuthorize =
            getAuthorizerOrInitOne(AuthType.AccountVerify) as? PhoneVerifyAuthorizer
        verifyAuthorize?.authorize(callback, verifyCode)
    }

    fun requestPhoneInfo(callback: OperationCallBack<PhoneInfo>) {
        val infoAuthorize =
            getAuthorizerOrInitOne(AuthType.PhoneInfo) as? PhoneInfoAuthorizer
        infoAuthorize?.authorize(callback)
    }

    /**
     * The code is passed as-is, and the result arrives only through the callback.
     */
    fun unbindPhone(callback: OperationCallBack<String>, verifyCode: String) {
        val unbindAuthorize =
            getAuthorizerOrInitOne(AuthType.PhoneUnbind) as? PhoneUnbindAuthorizer
        unbindAuthorize?.authorize(callback, verifyCode)
    }

    //我的账号页
    fun accountManager(callback: OperationCallBack<List<List<AccountManagerItem>>>) {
        val type = AuthType.AccountManager
        // The result is a list of item groups, each an inner list of `AccountManagerItem`.
        val accountManagerAuthorize = getAuthorizerOrInitOne(type) as? AccountManagerAuthorizer
        accountManagerAuthorize?.authorize(callback)
    }

    fun userCheckWay(callback: OperationCallBack<ReceiveCodeFailedData>) {
        val userCheckWayAuthorize =
            getAuthorizerOrInitOne(AuthType.UserCheckWay) as? UserCheckWayAuthorizer
        userCheckWayAuthorize?.authorize(callback)
    }

    /**
     * Both result lambdas are empty, so success and failure are ignored; callers only get whatever
     * `userLogout` returns. The first call also triggers the lazy creation of the repository.
     */
    fun userLogout() = remoteRepository.userLogout({

    }, {

    })

    /**
     * Does nothing when the WeChat core is absent.
     */
    fun unbindWeChat(callback: OperationCallBack<String>) {
        wechatCore?.unbindWeChat(callback)
    }

    //获取切换账号列表
    fun accountSwitchUserRelativeList(callback: OperationCallBack<List<UserRelativeAccountItem>>) {
        // The callback receives the list of linked accounts available for switching.
        val switchAuthorize =
            getAuthorizerOrInitOne(AuthType.AccountSwitch) as? AccountSwitchAuthorizer
        switchAuthorize?.authorize(callback)
    }

    //添加关联账号
    fun addUserRelative(
        relationAuthToken: String?,
        callback: OperationCallBack<Boolean>
    ) {
        val addUserRelativeAuthorize =
            getAuthorizerOrInitOne(AuthType.AddUserRelative) as? AddAccountRelativeAuthorizer
        // A null token is passed through unchanged; any validation is left to the authorizer.
        addUserRelativeAuthorize?.authorize(callback, relationAuthToken)
    }

    //切换账号
    fun switchAccount(
        relationAuthToken: String?,
        callback: OperationCallBack<String>
    ) {
        val switchAuthorize =
            getAuthorizerOrInitOne(AuthType.SwitchAccount) as? SwitchAccountAuthorizer
        // A null token is forwarded as-is, like in `addUserRelative`.
        switchAuthorize?.authorize(callback, relationAuthToken)
    }

    //删除关联账号
    fun removeAccountRelative(
        delUserId: String?,
        callback: OperationCallBack<Boolean>
    ) {
        val removeAccountRelativeAuthorize =
            getAuthorizerOrInitOne(AuthType.RemoveAccountRelative) as? RemoveAccountRelativeAuthorizer
        // The user id to remove may be null and is forwarded unchanged.
        removeAccountRelativeAuthorize?.authorize(callback, delUserId)
    }
}
