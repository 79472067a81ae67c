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
import com.jaltetro.huiben.net.ErrorCallback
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

@Route(path = "/user/userservice")
class UserServiceImp : IUserService {
    private var userBean: UserBean? = null
    private var authToken: String? = null
    private var unActiveVip: UnActiveVipBean? = null

    private var userExtras: Map<String, String>? = null
    private var order: OrderBean? = null
    private var eventListener: ErrorCallback? = null
    private var statusListener: LoginStatusListener? = null
    private var payed = false
    private var loginDialogShowing: Boolean = false
    private var tokenCleared = false

    //传递用户登录信息
    private var loginState: MutableStateFlow<UserStateEvent> =
        MutableStateFlow(UserStateEvent(UserState.EVENT_LOGIN_NOT_LOGIN))

    //登录状态信息
    private val loginStatusFlow = MutableSharedFlow<Boolean>(1)

    //错误码
    private val successCode = "SUCCESS"
    /**
     * Flow emissions here run on the main thread. Network work goes to NetManager.scope on IO.
     */
    private val scope = MainScope()

    /**
     * The order matters. External sessions, cookies and fields are cleared before anything is
     * emitted, so collectors of loginStatusFlow and loginState already see isLoggedIn() as false
     * and getUserToken() as null.
     */
    private suspend fun clearUserInfo(callback: (UserStateEvent) -> Unit) {
        StatisticHelper.clearUserId()
        LoginHelper.logout()
        JoJoConfigClient.setUserToken(null)
        NetManager.setToken(null)
        CookieManager.getInstance().apply {
            // Cookies stay accepted so that a later login can set new ones.
            setAcceptCookie(true)
            removeSessionCookie()
            removeAllCookie()
        }
        userBean = null
        authToken = null
        unActiveVip = null
        userExtras = null
        UserIdHelper.instance.setUserId(null)
        // With a replay of 1, late collectors still receive this false. Emitting can suspend on
        // slow collectors, which is why this function suspends.
        loginStatusFlow.emit(false)
        loginState.value = UserStateEvent(UserState.EVENT_LOGINOUT_SUCCESS)
        callback(UserStateEvent(UserState.EVENT_LOGINOUT_SUCCESS))
    }

    override fun init(context: Context?) {
    }

    private fun noticeLoginOut() {
        NetManager.scope.launch(Dispatchers.IO + noticeLoginOutHandler(CoroutineExceptionHandler.Key)) {
            noticeLoginOutBlock(this@UserServiceImp)
        }
    }

    private fun requestUserTags() {
        // With no bigUid there is nothing to tag, so no request is made.
        if (TextUtils.isEmpty(getBigUid())) return
        NetManager.scope.launch(Dispatchers.IO + requestUserTagsHandler(CoroutineExceptionHandler.Key)) {
            requestUserTagsBlock(this@UserServiceImp)
        }
    }

    override fun login(autoLogin: Boolean, reffer: String?) {
        NetManager.scope.launch(
            Dispatchers.IO + loginHandler(
                CoroutineExceptionHandler.Key,
                autoLogin,
                reffer
            )) {
            loginBlock(this@UserServiceImp, reffer, autoLogin)
        }
    }

    override fun logout(callback: (UserStateEvent) -> Unit) {
        NetManager.scope.launch(Dispatchers.IO + logoutHandler(CoroutineExceptionHandler.Key, callback)) {
            logoutBlock(this@UserServiceImp, callback)
        }
    }

    override suspend fun checkSubscribeResult(cachierDeskId: String?, orderIds: String?): SubscribeResult =
        withContext(Dispatchers.IO) { checkSubscribeResultBlock(cachierDeskId, orderIds, this@UserServiceImp) }

    override fun setEventListener(listener: ErrorCallback) {
        eventListener = listener
    }

    override fun getEventListener() = eventListener

    override fun refreshUnActivateVipInfoFlow(function: ((Boolean) -> Unit)?) {
        NetManager.scope.launch(
            Dispatchers.IO + refreshUnActivateVipInfoHandler(
                CoroutineExceptionHandler.Key,
                function
            )
        ) {
            refreshUnActivateVipInfoBlock(this@UserServiceImp, function)
        }
    }

    override fun getUnActiveVip() = unActiveVip

    override fun activateVip(callck: (UnActiveVipBean?) -> Unit) {
        NetManager.scope.launch(Dispatchers.IO + activateVipHandler(CoroutineExceptionHandler.Key, callck)) {
            activateVipBlock(this@UserServiceImp, callck)
        }
    }

    override fun onUCLoginFailure(reffer: String?) {
        AppLogger.logger.info("on UC login failure")
        scope.launch {
            loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_FAILURE, reffer))
            AppLogger.logger.info("on UC login failure 2")
        }
    }

    override fun preparePay(i: Int) {
        // Reset before the request starts, so a flag left over from an earlier payment is not
        // reported for this one.
        payed = false
        NetManager.scope.launch(Dispatchers.IO + preparePayHandler(CoroutineExceptionHandler.Key)) {
            preparePayBlock(i, this@UserServiceImp)
        }
    }

    /**
     * Returns the flag as it stands now. The check launched above runs asynchronously and only
     * affects later calls.
     */
    override fun checkPayResult(): Boolean {
        NetManager.scope.launch(Dispatchers.IO + checkPayResultHandler(CoroutineExceptionHandler.Key)) {
            checkPayResultBlock(this@UserServiceImp)
        }
        return payed
    }

    override fun getAbTag(): String {
        var abTag = UserStorage.getAbTag()
        if (TextUtils.isEmpty(abTag)) {
            // Picks one of ten buckets, "ABTag_0" to "ABTag_9". Storing it keeps the bucket the
            // same on later calls.
            abTag = "ABTag_" + (Random().nextInt(10) + 0)
            UserStorage.setAbTag(abTag)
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
     * Prefers the token handed over by onUCLoginSuccess. It falls back to the ucToken carried in
     * userBean when that token is null or empty.
     */
    override fun getUserToken() = if (TextUtils.isEmpty(authToken)) userBean?.ucToken else authToken
    override fun getUserExtras() = userExtras
    override fun isFirstLogin(): Boolean = userBean?.firstLogin ?: false
    /**
     * Login is judged by userBean alone. A token set before the profile arrives does not count.
     */
    override fun isLoggedIn() = userBean != null

    override fun onUCLoginSuccess(authToken: String, reffer: String?) {
        AppLogger.logger.debug("on UC login success")
        // The token is stored and given to NetManager before the follow-up request is launched, so
        // that request already carries it.
        this.authToken = authToken
        NetManager.setToken(authToken)
        NetManager.scope.launch(
            Dispatchers.IO + onUCLoginSuccessHandler(
                CoroutineExceptionHandler.Key,
                reffer
            )
        ) {
            onUCLoginSuccessBlock(this@UserServiceImp, reffer)
        }
    }

    override fun getLoginState() = loginState

    override fun setLoginDialogShowing(showing: Boolean, reffer: String?) {
        // NOT_LOGIN is emitted with the referrer only when the dialog opens. Closing it only
        // updates the flag.
        if (showing) {
            scope.launch {
                loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_NOT_LOGIN, reffer))
            }
        }
        loginDialogShowing = showing
    }

    override fun isLoginDialogShowing() = loginDialogShowing

    /**
     * Runs at most once per instance: tokenCleared is never reset here, so later invalid-token
     * reports after the first one are ignored.
     */
    override fun handleTokenInvalid() {
        // only clear the user info once
        if (tokenCleared) {
            AppLogger.logger.debug("已经出现清空过一次token")
            return
        }
        tokenCleared = true
        // The logout notice is launched only after clearUserInfo returns, so the in-memory user
        // state is already cleared when the notice goes out.
        scope.launch { clearUserInfo(handleTokenInvalidCallback);noticeLoginOut() }
    }

    override fun getRec7DayVip(): String? {
        return userBean?.rec7DayVip
    }

    override fun hasUserAuthList(): Boolean {
        val userAuthList = getUserAuthList()
        // False for both a null list and an empty list.
        return !(userAuthList == null || userAuthList.isEmpty())
    }

    override fun getUserBean() = userBean
    override fun requestUserVipInfo(callback: (List<VipBean>) -> Unit) {
        NetManager.scope.launch(Dispatchers.IO + requestUserVipInfoHandler(CoroutineExceptionHandler.Key, callback)) {
            requestUserVipInfoBlock(this@UserServiceImp, callback)
        }
    }

    override fun showLoginDialog(reffer: String, activity: FragmentActivity?): BaseDialogFragment<out ViewDataBinding>? {
        // Returns null without showing anything while a login dialog is marked as showing.
        if (loginDialogShowing) return null
        val acT = activity ?: ActivityHolder.instance.currentActivity()
        val newInstance = ServiceLocator.instance.get(DialogRoute::class.java).create(reffer)
        // Needs an activity, either passed in or current. If both are null, the !! throws.
        newInstance.show(acT!!.supportFragmentManager, "dialog:login")
        return newInstance
    }

    override fun getLoginStatusFlow() = loginStatusFlow

    override fun setStatusListener(listener: LoginStatusListener?) {
        statusListener = listener
    }

    override fun getStatusListener() = statusListener

}
