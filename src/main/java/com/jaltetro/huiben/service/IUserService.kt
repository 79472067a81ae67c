/*
 * Declares the ARouter provider contract for the signed-in user: login and logout, user, token and
 * VIP data, pay checks, the login dialog, and flows that publish user events and login state.
 * Nearly every member is abstract, while the three default methods call the account SDK and the
 * shop helper directly, taking the top activity from ActivityUtils. openAccountManager casts that
 * activity to FragmentActivity, so one has to be on top when it is called.
 */
package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.bean.UserBean
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.event.UserStateEvent as UserEvent
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.net.LoginStatusListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface IUserService : IProvider {
    /**
     * A call with exactly two arguments fits both this method and the two-parameter login below;
     * Kotlin then picks the overload that needs no default filled in, which is the other one.
     */
    fun login(isAuto: Boolean = false, funReffer: String? = null, pointReffer: String? = null)
    fun refreshUserInfo()
    fun syncVip()
    fun isAutoLogin():Boolean
    fun setAutoLogin(enable:Boolean)
    fun getUserInfo():UserBean?
    fun getVipList(): List<VipBean>?
    fun observeUserEvent(): MutableSharedFlow<UserEvent>
    fun refreshToken()

    /**
     * 是否已登录
     */
    fun isLogin():Boolean
    /**
     * 获取用户id
     */
    fun getUserId():String
    fun getUserName():String
    fun getNickname():String
    fun getUserToken():String
    fun getAvatar():String
    /**
     * 是否是vip用户
     */
    fun isVip():Boolean

    /**
     * 登录成功后执行某个任务
     */
    fun runAfterLogin(call:()->Unit)
    /**
     * Its callback always receives a list, whereas requestUserVipInfo may pass null.
     */
    fun fetchVipList(callback: (List<VipBean>)->Unit)
    fun checkVip(call: (Boolean) -> Unit)
    fun clearUser()
    fun getParams(): Map<String,String>
    fun fetchUnActiveVip(call:(UnActiveVipBean?)->Unit)

    // What UserServiceImp (/user/userservice) implements besides the above, and its callers use.
    fun login(autoLogin: Boolean, reffer: String?)
    /**
     * The callback defaults to a no-op, so callers that do not need the resulting event may leave
     * it out.
     */
    fun logout(callback: (UserEvent) -> Unit = {})
    /**
     * As a suspend function it has to be called from a coroutine, and its result may be null.
     */
    suspend fun checkSubscribeResult(cachierDeskId: String?, orderIds: String?): SubscribeResult?
    fun setEventListener(listener: RequestCallback)
    fun getEventListener(): RequestCallback?
    fun refreshUnActivateVipInfoFlow(function: ((Boolean) -> Unit)?)
    fun getUnActiveVip(): UnActiveVipBean?
    fun activateVip(callck: (UnActiveVipBean?) -> Unit)
    fun onUCLoginFailure(reffer: String?)
    fun preparePay(mallSkuId: Int)
    fun checkPayResult(): Boolean
    fun getAbTag(): String
    fun getUserAuthList(): MutableList<VipBean>?
    fun getUcId(): String?
    fun getUnionId(): String?
    fun getUserExtras(): Map<String, String>?
    fun isFirstLogin(): Boolean
    fun isLoggedIn(): Boolean
    fun onUCLoginSuccess(authToken: String, reffer: String?)
    /**
     * As a MutableStateFlow it always holds a current event, which new collectors receive at once,
     * unlike the SharedFlow from observeUserEvent; both are returned as mutable types, so holders
     * can emit as well as collect.
     */
    fun getLoginState(): MutableStateFlow<UserEvent>
    fun setLoginDialogShowing(showing: Boolean, reffer: String?)
    fun isLoginDialogShowing(): Boolean
    fun handleTokenInvalid()
    fun getRec7DayVip(): String?
    fun hasUserAuthList(): Boolean
    fun getUserBean(): UserBean?
    fun requestUserVipInfo(callback: (List<VipBean>?) -> Unit)
    /**
     * The activity may be left out, and the dialog returned may be null.
     */
    fun showLoginDialog(reffer: String, activity: FragmentActivity? = null): BaseDialogFragment<out ViewDataBinding>?
    fun getLoginStatusFlow(): MutableSharedFlow<Boolean>
    fun setStatusListener(listener: LoginStatusListener?)
    fun getStatusListener(): LoginStatusListener?
    /** Opens the account SDK's account management page (settings list) over the top activity. */
    fun openAccountManager() = cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager.me.showAccountManager(com.blankj.utilcode.util.ActivityUtils.getTopActivity() as androidx.fragment.app.FragmentActivity, cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils.defaultAccountConfiguration())
    /** Opens the account SDK's account cancellation (log-off) page over the top activity. */
    fun cancelAccount() = cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager.me.showLogoffActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
    /** Opens the shop at one product (the /shop/shopSku deep link). */
    fun openShopSku(skuId: Int) = com.jaltetro.huiben.util.NewShopHelper.openShop("shopSku", null, skuId)
}
