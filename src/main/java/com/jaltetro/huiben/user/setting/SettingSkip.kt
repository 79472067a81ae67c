/*
 * Routes taps from a user settings screen to login, web pages, ads, dialogs and navigator screens.
 * Most actions fetch a provider, navigator or router that may be null, and the safe-call chain
 * then does nothing without any message. Web pages are built from an environment host plus a fixed
 * path, passed through UCWebUtil.buildUrl, and opened by the shared router. Actions that need an
 * account check userService first and start login instead of acting. The only state held is the
 * lazily resolved userService.
 */
package com.jaltetro.huiben.user.setting

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.net.ActHostSwitch
import com.jaltetro.huiben.net.MallHostSwitch
import com.jaltetro.huiben.net.PcHostSwitch
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.CustomerServiceProvider
import com.jaltetro.huiben.service.jservice.PrivacyNavigatorProvider
import com.jaltetro.huiben.service.jservice.RouterHolder
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.user.R
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.ReportUtil
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.UCWebUtil
import com.jaltetro.lib.environment.EnvironmentManager
import logging.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingSkip {
    /**
     * Resolved once on first access and reused afterwards; openRoutePage looks the service up
     * again instead of using this field.
     */
    val userService: IUserService by lazy {
        ServiceLocator.getService(UserServiceRoute::class.java).getUserService()
    }

    /**
     * alreadyLogin runs only when the user is already logged in; otherwise login starts and this
     * method never calls alreadyLogin later.
     */
    fun loginThen(reffer: String, alreadyLogin: () -> Unit) {
        if (userService.isLogin()) {
            alreadyLogin()
        } else {
            userService.login(
                reffer = reffer
            )
        }
    }


    /**
     * If no ad service is available, callback is never invoked, so callers get no answer at all
     * rather than a null.
     */
    fun getReadReportConfig(callback: (WxH5AdBean?) -> Unit) {
        val adService = AdServiceProvider.getAdService()
        adService?.getAdConfig("ReadReport") {
            callback.invoke(it)
        };
    }

    fun logout() {
        userService.logout()
    }

    /**
     * The wait runs inside the activity's lifecycleScope, so the navigation is cancelled if the
     * activity is destroyed during the 600 ms.
     */
    fun onActivityVipClick(context: FragmentActivity, hasPendingUnActivate: Boolean) {
        //延迟600ms后跳转
        context.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(600)
            }
            // Runs after withContext returns, back on the lifecycleScope dispatcher, which is the
            // main thread.
            navigateActivate(context, hasPendingUnActivate)
        }
    }

    /**
     * 跳转至开通界面
     *
     * @param hasPendingUnActivate 是否有待开通
     */
    private fun navigateActivate(
        context: FragmentActivity, hasPendingUnActivate: Boolean
    ) {
        // A pending activation goes to the native navigator screen; otherwise the activation web
        // page on the ActHostSwitch host is opened.
        if (hasPendingUnActivate) {
            Logger.e("")
            PrivacyNavigatorProvider.getNavigator()?.toPendingActivate(context)
        } else {
            Logger.e("")
            UCWebUtil.let {
                // The cast throws ClassCastException if the environment value for this switch is
                // not a String.
                val vipCenterUrl = "${
                    EnvironmentManager.get(ActHostSwitch) as String
                }/activeCode/index"
                val url = it.buildUrl(vipCenterUrl, "")
                RouterHolder.getRouter()?.openWeb(url, "");
            }
        }
    }

    fun onVipRecordClick(activity: FragmentActivity) {
        PrivacyNavigatorProvider.getNavigator()?.toVipRecord(activity)
    }

    fun onComplaintsClick(activity: FragmentActivity) {
        // When logged out, login starts and the method returns, so the complaint page is not
        // opened after login.
        if (userService.isLogin().not()) {
            userService.login(false, SettingModule.getReferrer())
            return
        }
        //投诉建议
        UCWebUtil.let {
            val complaintUrl = it.buildUrl(it.getComplaintsUrl(), "")
            RouterHolder.getRouter()?.openWeb(
                complaintUrl,
                activity.getString(R.string.user_setting_vip_complaints)
            )
        }

    }

    fun onContactUsClick(activity: FragmentActivity) {
        //联系客服
        ServiceLocator2.getDialogService()?.let { dialogService ->
            dialogService.createParentVerify("") {
                ReportUtil.reportContactUs()
                toContactUs()
            }?.circle(activity.supportFragmentManager)?.setTag(SettingSkip::class.java.simpleName)
                ?.show()
        }

    }

    fun onAgreementClick(context: Context) {
        PrivacyNavigatorProvider.getNavigator()?.toAgreement(context)
    }

    fun openRoutePage() {
        ServiceLocator.getService(UserServiceRoute::class.java).getUserService().openUserCenter()
    }

    fun openUserPolicy() {
        UCWebUtil.let {
            val protocolUrl = it.buildUrl(it.getUserPolicyUrl(), "")
            RouterHolder.getRouter()?.openWeb(protocolUrl, "")
        }
    }

    fun onReadReportClick(activity: FragmentActivity) {
        getReadReportConfig {
            // A null config shows a retry toast and skips the ad.
            if (it == null) {
                ToastUtil.show("没有获取到配置信息，请稍后再试！")
                return@getReadReportConfig
            }
            // Marks the config as coming from settings before it is handed to showWxH5Ad.
            it.localReferrer = "setting"
            AdServiceProvider.getAdService()?.showWxH5Ad(activity, activity.lifecycle, it)
        }
    }

    fun openCustomerService(activity: FragmentActivity) {
        CustomerServiceProvider.getCustomerService()?.open(activity, "")
    }

    fun openSubscribeList() {
        UCWebUtil.let {
            val subscribeUrl = "${
                EnvironmentManager.get(MallHostSwitch) as String
            }/subscribe/list"
            val url = it.buildUrl(subscribeUrl, "")
            RouterHolder.getRouter()?.openWeb(url, "")
        };
    }

    fun openInvoiceApply() {
        UCWebUtil.apply {
            // Uses the PcHostSwitch host with a fixed path and query string.
            val apply = "${
                EnvironmentManager.get(PcHostSwitch) as String
            }/ticket/apply?id=26&mode=1&tempId=62&tempName=%E5%8F%91%E7%A5%A8%E7%94%B3%E8%AF%B7"
            val url = buildUrl(
                apply, ""
            )
            // Unlike the other openWeb calls in this class, this one passes a third argument.
            RouterHolder.getRouter()?.openWeb(url, "", 7);
        };
    }

    fun toContactUs() {
        val topActivity = ActivityUtils.getTopActivity()
        // A null top activity is only logged and the method keeps going, so in AniBook mode
        // openWeb receives null.
        if (topActivity == null) Logger.i("toContactUs,topActivity is null")
        AniBookUtil.let {
            if (it.isAniBookMode()) {
                Logger.e("")
                it.openWeb(topActivity, UCWebUtil.getContactUsUrl())
            } else {
                RouterHolder.getRouter()?.openWeb(UCWebUtil.getContactUsUrl(), "")
            }
        }
    }

}
