/*
 * Home-screen actions and startup tasks that the home views call into: opening the bookshelf, read
 * record, task, story and referrer pages, loading remote config switches, clearing cached service
 * data and handling the environment switch. Each action reaches a service looked up through a
 * provider, locator or router. Where that lookup is followed by a null-safe call, a missing
 * service means the action silently does nothing.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.ad.bean.WebSslErrHandlerParameterConfig
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.ReadPlanServiceProvider
import com.jaltetro.huiben.service.jservice.getParentVerifyService
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.util.LogUploader2
import com.jaltetro.lib.info.InfoEggUtil
import logging.Logger2
import res.StringRes

class HomeSubFunctionModule : BaseModule() {
    /**
     * Created on first access, so the router builds the user service only when toReadRecord first
     * runs.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    private fun startReadRecord(context: Context) {
        // Opens the book group screen with source READ_RECORD, two empty string arguments and a
        // title from the readRecord string resource.
        BookNavigationServiceProvider.get()?.toBookGroupActivity(context, "", "", sourceEnum = GroupDataSourceEnum.READ_RECORD,
            title = context.getString(StringRes.readRecord))
    }

    fun delayConfig() {
        // Fetches the HuibenLogSalvage switch asynchronously. Logs upload only when a bean arrives
        // and its configValue.funSwitch is true; a null bean, a null configValue or a false switch
        // all skip the upload.
        AdConfigServiceLocator.getAdConfigService()?.getFullAdBeanAsync(
            "HuibenLogSalvage", FunSwitch::class.java
        ) { bean ->
            if (bean != null) {
                if (bean.configValue?.funSwitch == true) {
                    LogUploader2.upload()
                }
            }
        }
        // 预加载服务端 EllaHookSwitch 开关配置
        AdConfigServiceLocator.getAdConfigService()
            ?.preloadAd("EllaHookSwitch", FunSwitch::class.java)

        // 预加载服务端 WebView SSL 错误处理参数配置
        AdConfigServiceLocator.getAdConfigService()
            ?.preloadAd("WebSslErrHandlerParameter", WebSslErrHandlerParameterConfig::class.java)
    }

    fun triggerServiceTask() {
        // Clears the locally stored age-division data through its provider; nothing happens if the
        // provider returns null.
        AgeDivisionServiceProvider.get()?.clearLocalAgeDivisionData()
    }

    fun refreshService() {
        ReadPlanServiceProvider.get()?.clearReadPlanCache()
    }

    fun showEgg(activity: HomeActivity) {
        // The callback's flag picks the branch: true attaches the environment service to this
        // activity, and false initialises the app environment instead.
        InfoEggUtil.eggSwitch(activity) { isPrd ->
            if (isPrd) {
                AppEnvServiceProvider.get().attachActivity(activity)
            } else {
                AppEnvServiceProvider.get().initAppEnv()
            }
        }
    }

    fun showPopupOnTop(){
        // Falls back to the application context when no activity is on top, so the bookshelf still
        // gets a context to start from.
        BookNavigationServiceProvider.get()?.startBookshelfActivity(ActivityUtils.getTopActivity() ?: Utils.getApp())
    }

    fun openHomePage(){
        // Returns without starting anything when there is no top activity; the same guard appears
        // in openTaskPage.
        val activity = ActivityUtils.getTopActivity() ?: return
        getParentVerifyService()?.startReferrerActivity(activity,"首页")
    }

    fun toReadRecord(context: Context) {
        // Logged-out users are sent to login with the 阅读记录入口 referrer instead, and nothing here
        // opens the record page after login.
        if (userService.isLogin()) {
            startReadRecord(context)
            Logger2.e("toReadRecord is logged")
        } else {
            Logger2.e("toReadRecord is not logged")
            userService.login(funReffer = "阅读记录入口")
        }
    }

    fun openTaskPage() {
        val activity = ActivityUtils.getTopActivity() ?: return
        BookNavigationServiceProvider.get()?.startTaskActivity(activity)
    }

    fun openPage(context: Context){
        // Both the header's story entry and the lulled-sleep popup end up here with their own
        // context.
        StoryPlayServiceProvider.get()?.startStoryPlayContentActivity(context)
    }
}
