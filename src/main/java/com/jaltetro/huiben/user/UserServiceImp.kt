/*
 * Holds the signed-in user's state in memory and serves it through the user service routed at
 * /user/userservice. Network work is launched on NetManager.scope on the IO dispatcher, and each
 * of those launches is paired with its own exception handler; login-state emissions go through a
 * private main-thread scope instead. Login results flow out through loginState, a state flow of
 * UserStateEvent, and loginStatusFlow, a replaying boolean flow. clearUserInfo resets both flows
 * and wipes tokens and cookies. Many later overrides only delegate to earlier ones, so changing a
 * core method changes several entry points.
 */
package com.jaltetro.huiben.user

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.biz.login.LoginHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.huiben.ActivityHolder
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.OrderBean
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.bean.UserBean
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.net.LoginStatusListener
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.UserIdHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2 as AppLogger
import java.util.Random
import com.jaltetro.huiben.user.activateVip as activateVipBlock
import com.jaltetro.huiben.user.checkPayResult as checkPayResultBlock
import com.jaltetro.huiben.user.checkSubscribeResult as checkSubscribeResultBlock
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

@Route(path = "/user/userservice")
class UserServiceImp : IUserService {
    /**
     * Null means logged out; isLoggedIn, the token fallback in getUserToken and the VIP getters
     * all read from it.
     */
    internal var userBean: UserBean? = null
    /**
     * Token from the UC login callback; getUserToken prefers it and falls back to userBean's
     * ucToken when it is null or empty.
     */
    internal var authToken: String? = null
    internal var unActiveVip: UnActiveVipBean? = null

    internal var userExtras: Map<String, String>? = null
    internal var order: OrderBean? = null
    internal var eventListener: RequestCallback? = null
    private var statusListener: LoginStatusListener? = null
    /**
     * Reset to false by preparePay; checkPayResult returns whatever value it holds at call time.
     */
    internal var payed = false
    private var loginDialogShowing: Boolean = false
    /**
     * Guards handleTokenInvalid so the wipe runs once per session; resetState sets it back to
     * false.
     */
    private var tokenCleared = false

    //传递用户登录信息
    internal var loginState: MutableStateFlow<UserStateEvent> =
        MutableStateFlow(UserStateEvent(UserState.EVENT_LOGIN_NOT_LOGIN))

    //登录状态信息
    internal val loginStatusFlow = MutableSharedFlow<Boolean>(1)

    //错误码
    internal val successCode = "SUCCESS"
    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failed launch here does not
     * cancel the others.
     */
    private val scope = MainScope()

    /**
     * Clears outside state first (statistics id, login helper, config and network tokens,
     * cookies), then the local fields, then emits false and a logout-success event; the callback
     * runs last, after both flows are updated.
     */
    internal suspend fun clearUserInfo(callback: (UserStateEvent) -> Unit) {
        StatisticHelper.clearUserId()
        LoginHelper.logout()
        JoJoConfigClient.setUserToken(null)
        NetManager.setToken(null)
        // Removes both session and persistent cookies from the WebView cookie store.
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            removeSessionCookie()
            removeAllCookie()
        }
        userBean = null
        authToken = null
        unActiveVip = null
        userExtras = null
        UserIdHelper.instance.setUserId(null)
        loginStatusFlow.emit(false)
        loginState.value = UserStateEvent(UserState.EVENT_LOGINOUT_SUCCESS)
        callback(UserStateEvent(UserState.EVENT_LOGINOUT_SUCCESS))
    }

    override fun init(context: Context?) {
    }

    private fun noticeLoginOut() {
        NetManager.scope.launch(Dispatchers.IO + NoticeLoginOutExceptionHandler()) {
            NoticeLoginOutTask(this@UserServiceImp).run()
        }
    }

    internal fun requestUserTags() {
        // Skipped when no bigUid is known, which includes the logged-out case because getBigUid
        // reads userBean.
        if (TextUtils.isEmpty(getBigUid())) return
        NetManager.scope.launch(Dispatchers.IO + RequestUserTagsExceptionHandler()) {
            this@UserServiceImp.loadUserTags()
        }
    }

    /**
     * Runs on the IO dispatcher; failures go to LoginExceptionHandler, which receives this
     * service, autoLogin and reffer.
     */
    override fun login(autoLogin: Boolean, reffer: String?) {
        NetManager.scope.launch(
            Dispatchers.IO + LoginExceptionHandler(
                CoroutineExceptionHandler.Key,
                autoLogin, this,
                reffer
            )) {
            AutoLoginTask(this@UserServiceImp, reffer, autoLogin).run()
        }
    }

    override fun logout(callback: (UserStateEvent) -> Unit) {
        NetManager.scope.launch(Dispatchers.IO + LogoutExceptionHandler(this@UserServiceImp, callback)) {
            LogoutTask(this@UserServiceImp, callback).run()
        }
    }

    /**
     * Null arguments are passed on as empty strings; the work runs on the IO dispatcher and the
     * caller suspends until it returns.
     */
    override suspend fun checkSubscribeResult(cachierDeskId: String?, orderIds: String?): SubscribeResult? =
        withContext(Dispatchers.IO) { this@UserServiceImp.checkSubscribeResultBlock(cachierDeskId ?: "", orderIds ?: "") }

    override fun setEventListener(listener: RequestCallback) {
        eventListener = listener
    }

    override fun getEventListener() = eventListener

    override fun refreshUnActivateVipInfoFlow(function: ((Boolean) -> Unit)?) {
        NetManager.scope.launch(
            Dispatchers.IO + RefreshUnActiveExceptionHandler(
                CoroutineExceptionHandler.Key,
                function
            )
        ) {
            this@UserServiceImp.refreshUnActivateVipInfo(function)
        }
    }

    override fun getUnActiveVip() = unActiveVip

    override fun activateVip(callck: (UnActiveVipBean?) -> Unit) {
        NetManager.scope.launch(Dispatchers.IO + ActivateVipExceptionHandler(CoroutineExceptionHandler.Key, callck)) {
            this@UserServiceImp.activateVipBlock(callck)
        }
    }

    override fun onUCLoginFailure(reffer: String?) {
        AppLogger.logger.info("on UC login failure")
        scope.launch {
            loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_FAILURE, reffer))
            AppLogger.logger.info("on UC login failure 2")
        }
    }

    override fun preparePay(mallSkuId: Int) {
        payed = false
        NetManager.scope.launch(Dispatchers.IO + PreparePayExceptionHandler(CoroutineExceptionHandler.Key, this@UserServiceImp)) {
            this@UserServiceImp.fetchPayOrder(mallSkuId)
        }
    }

    /**
     * Returns payed as it stands at the moment of the call; the launched check runs afterwards on
     * the IO dispatcher.
     */
    override fun checkPayResult(): Boolean {
        NetManager.scope.launch(Dispatchers.IO + CheckPayResultExceptionHandler(CoroutineExceptionHandler.Key)) {
            this@UserServiceImp.checkPayResultBlock()
        }
        return payed
    }

    /**
     * The tag is drawn once and stored, so later calls return the stored value. nextInt(10) gives
     * 0 to 9, so a tag reads ABTag_0 through ABTag_9; adding 0 changes nothing.
     */
    override fun getAbTag(): String {
        var abTag = UserStorage.userAbTag
        if (TextUtils.isEmpty(abTag)) {
            abTag = "ABTag_" + (Random().nextInt(10) + 0)
            UserStorage.setUserAbTag(abTag)
        }
        return abTag
    }

    override fun getUserAuthList(): MutableList<VipBean>? {
        return userBean?.userAuthList
    }

    override fun getUcId(): String? = userBean?.ucId

    override fun getUnionId(): String? = userBean?.unionId

    fun getBigUid(): String? = userBean?.bigUid
    /**
     * Example: authToken "" with ucToken "abc" returns "abc"; with both null it returns "".
     */
    override fun getUserToken() = (if (TextUtils.isEmpty(authToken)) userBean?.ucToken else authToken) ?: ""
    override fun getUserExtras() = userExtras
    override fun isFirstLogin(): Boolean = userBean?.firstLogin ?: false
    override fun isLoggedIn() = userBean != null

    /**
     * The token is set on NetManager before fetchFrontLogin is launched, so that request carries
     * it.
     */
    override fun onUCLoginSuccess(authToken: String, reffer: String?) {
        AppLogger.logger.debug("on UC login success")
        this.authToken = authToken
        NetManager.setToken(authToken)
        NetManager.scope.launch(
            Dispatchers.IO + UcLoginExceptionHandler(
                this,
                reffer
            )
        ) {
            this@UserServiceImp.fetchFrontLogin(reffer)
        }
    }

    override fun getLoginState() = loginState

    /**
     * Only showing=true emits a not-logged-in event; hiding just clears the flag.
     */
    override fun setLoginDialogShowing(showing: Boolean, reffer: String?) {
        if (showing) {
            scope.launch {
                loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_NOT_LOGIN, reffer))
            }
        }
        loginDialogShowing = showing
    }

    override fun isLoginDialogShowing() = loginDialogShowing

    /**
     * The flag is set before the coroutine runs, so a second call that arrives while the first
     * clear is still running also returns early.
     */
    override fun handleTokenInvalid() {
        // only clear the user info once
        if (tokenCleared) {
            AppLogger.logger.debug("已经出现清空过一次token")
            return
        }
        tokenCleared = true
        // noticeLoginOut starts only after clearUserInfo has finished, since both run in sequence
        // in one coroutine.
        scope.launch { clearUserInfo(HandleTokenInvalidCallback);noticeLoginOut() }
    }

    override fun getRec7DayVip(): String? {
        return userBean?.rec7DayVip
    }

    override fun hasUserAuthList(): Boolean {
        val userAuthList = getUserAuthList()
        // False for both a null list and an empty one.
        return !(userAuthList == null || userAuthList.isEmpty())
    }

    override fun getUserBean() = userBean
    override fun requestUserVipInfo(callback: (List<VipBean>?) -> Unit) {
        NetManager.scope.launch(Dispatchers.IO + RequestUserVipInfoExceptionHandler(callback)) {
            this@UserServiceImp.loadUserVipInfo(callback)
        }
    }

    override fun showLoginDialog(reffer: String, activity: FragmentActivity?): BaseDialogFragment<out ViewDataBinding>? {
        // Returns null without showing anything when a dialog is already marked as showing.
        if (loginDialogShowing) return null
        val hostActivity = activity ?: ActivityHolder.instance.currentActivity()
        val newInstance = ServiceLocator.instance.get(DialogRoute::class.java).create(reffer)
        // The !! throws NullPointerException when no activity is passed and ActivityHolder has no
        // current one.
        newInstance.show(hostActivity!!.supportFragmentManager, "dialog:login")
        return newInstance
    }

    override fun getLoginStatusFlow() = loginStatusFlow

    override fun setStatusListener(listener: LoginStatusListener?) {
        statusListener = listener
    }

    override fun getStatusListener() = statusListener

    /** A new login starts a new session, so a later invalid token is handled again. */
    internal fun resetState() {
        tokenCleared = false
    }

    private var autoLoginEnabled = true

    /**
     * funReffer wins; pointReffer is used only when funReffer is null.
     */
    override fun login(isAuto: Boolean, funReffer: String?, pointReffer: String?) = login(isAuto, funReffer ?: pointReffer)

    /**
     * Reruns login as an automatic login with no reffer; refreshToken does the same.
     */
    override fun refreshUserInfo() = login(true, null)

    override fun syncVip() = requestUserVipInfo {}

    override fun isAutoLogin() = autoLoginEnabled

    override fun setAutoLogin(enable: Boolean) {
        autoLoginEnabled = enable
    }

    override fun getUserInfo() = userBean

    override fun getVipList(): List<VipBean>? = getUserAuthList()

    override fun observeUserEvent(): MutableSharedFlow<UserStateEvent> = loginState

    override fun refreshToken() = login(true, null)

    override fun isLogin() = isLoggedIn()

    override fun getUserId(): String = getUcId() ?: ""

    /**
     * Both getUserName and getNickname end at the ucId, or "" when it is absent.
     */
    override fun getUserName(): String = getUserId()

    override fun getNickname(): String = getUserName()

    override fun getAvatar(): String = ""

    override fun isVip() = hasUserAuthList()

    /** Runs [call] now when logged in; else asks for a login and runs it once the login succeeds. */
    override fun runAfterLogin(call: () -> Unit) {
        if (isLoggedIn()) {
            call()
            return
        }
        scope.launch {
            // drop(1) skips the value the state flow replays to a new collector, so only events
            // emitted after this point count. The first success, failure or close ends the wait,
            // and only success runs call.
            val event = loginState.drop(1).first {
                it.state == UserState.EVENT_LOGIN_SUCCESS || it.state == UserState.EVENT_LOGIN_FAILURE || it.state == UserState.EVENT_LOGIN_CLOSE
            }
            if (event.state == UserState.EVENT_LOGIN_SUCCESS) call()
        }
        // If a login dialog is already showing, none is opened, and call still waits for the next
        // login result.
        showLoginDialog("", null)
    }

    override fun fetchVipList(callback: (List<VipBean>) -> Unit) = requestUserVipInfo { callback(it ?: emptyList()) }

    /**
     * A null or empty VIP list maps to false.
     */
    override fun checkVip(call: (Boolean) -> Unit) = requestUserVipInfo { call(!it.isNullOrEmpty()) }

    override fun clearUser() {
        // Runs the full wipe without the token-invalid guard or the logout notice.
        scope.launch { clearUserInfo {} }
    }

    override fun getParams(): Map<String, String> = userExtras ?: emptyMap()

    /**
     * Ignores the Boolean passed to the refresh callback and hands back the unActiveVip field as
     * it is at that moment.
     */
    override fun fetchUnActiveVip(call: (UnActiveVipBean?) -> Unit) = refreshUnActivateVipInfoFlow { call(unActiveVip) }
}
