/*
 * Implements WebNavigationService. It opens web pages through WebViewLauncher with a container
 * builder chosen for each call, and opens other apps by scheme URI after an optional consent
 * dialog. It also sets up the global WebView parameters once. The three start methods build the
 * same launcher settings and differ only in the builder they pass: one from the factory or a
 * default AniContainerBuilder, a PayOrderContainerBuilder, or a SubscribeContainerBuilder. The
 * initialized flag makes the setup in finishWebNavigation run at most once for each WebService
 * instance.
 */
package com.jaltetro.huiben.web

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.ContextActivityResolver
import com.jaltetro.huiben.ad.bean.ComplianceThirdSwitchAD
import com.jaltetro.huiben.constant.WechatConfig
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.WebContainerBuilderFactory
import com.jaltetro.huiben.service.jservice.WebNavigationService
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.lib.webview.WebViewLauncher
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.config.WebViewConfigManager
import com.jaltetro.lib.webview.config.WebViewParamsConfig
import logging.Logger2
import android.content.Intent
import android.net.Uri

/**
 * 通用网页服务
 *
 */
class WebService : WebNavigationService {
    /**
     * Set only after initWebViewParams returns, so if the setup throws, a later call tries again.
     */
    private var initialized = false

    /**
     * 检测是否需要打开第三方app
     */
    private fun checkShowAgreeGotoOtherAppDialog(appName: String, continueCallback: () -> Unit) {
        // The remote switch is read first. If it is true, a dialog built from GOTO_APP_FORMAT with
        // this app's name and appName is shown, and continueCallback runs only after the user
        // agrees. If it is false, the callback runs at once.
        getComplianceThirdOpenMiniSwitch() { b  ->
            if (b) {
                val message = Utils.getApp().getString(
                    WebStringIds.GOTO_APP_FORMAT,
                    AppUtils.getAppName(),
                    appName
                )
                showAgreeDialog(message) {
                    continueCallback.invoke()
                }
            } else {
                continueCallback.invoke()
            }
        }
    }

    /**
     *  获取跳转打开第三方开关
     */
    private fun getComplianceThirdOpenMiniSwitch(result: (Boolean) -> Unit) {
        // A null config bean, or no ad config service at all, gives false.
        AdConfigServiceLocator.getAdConfigService()?.getFullAdBeanAsync("HBComplianceThirdSwitchAD", ComplianceThirdSwitchAD::class.java){
            result.invoke(it.configValue?.schemeUriJumpNotifySwitch() ?: false)
        } ?: result.invoke(false)
    }

    /**
     * 创建web页面容器构建器
     */
    private fun createContainerBuilder(needCheckReturn: Boolean, factory: WebContainerBuilderFactory?): IWebContainerBuilder {
        // A factory that returns null also falls back. needCheckReturn matters only in that
        // fallback.
        return factory?.createWebContainerBuilder() ?: AniContainerBuilder(needCheckReturn)
    }

    /**
     * 展示同意弹框
     */
    private fun showAgreeDialog(contentText: String, agreeCallback: () -> Unit) {
        // If the dialog service is null, agreeCallback is called at once.
        DialogServiceProvider.getDialogService()?.showContentAgreeDialog(contentText, agreeCallback) ?: agreeCallback.invoke()
    }

    /**
     * fullScreen is always true, and the navigation bar is shown unless hideTitleBar is set. The
     * page is launched from whatever activity is on top.
     */
    override fun startWebViewActivity(url:String, title: String, orientation: Int, hideTitleBar: Boolean, needCheckReturn: Boolean, builderFactory: WebContainerBuilderFactory?) {
        // 设置页面启动参数
        val launchBuilder = WebViewLauncher.Builder()
            .setUrl(url)
            .setTitle(title)
            .setShowNavigationBar(!hideTitleBar)
            .setOrientation(orientation)
            .setFullScreen(true)

        val activity = ActivityUtils.getTopActivity()
        // 通过WebViewLauncher打开新的页面
        launchBuilder.launchWebViewActivity(activity, createContainerBuilder(needCheckReturn, builderFactory))
    }

    override fun openAppByScheme(appName: String, schemeUri:String) {
        checkShowAgreeGotoOtherAppDialog(appName) {
            try {
                // Parsing and launching happen inside the consent callback, so without agreement
                // no intent is made. NEW_TASK is needed because the application context starts the
                // activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeUri))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Utils.getApp().startActivity(intent)
            } catch (e: Exception) {
                Logger2.error("openOtherAppBySchemeUri has a err,e=$e,schemeUri=$schemeUri")
            }
        }
    }

    /**
     * Uses the same launcher settings as startWebViewActivity, but the container is always a
     * PayOrderContainerBuilder.
     */
    override fun startPayOrderActivity(
        url: String,
        title: String,
        orientation: Int,
        hideTitleBar: Boolean,
        needCheckReturn: Boolean
    ) {
        // 设置页面启动参数
        val launchBuilder = WebViewLauncher.Builder()
            .setUrl(url)
            .setTitle(title)
            .setShowNavigationBar(!hideTitleBar)
            .setOrientation(orientation)
            .setFullScreen(true)

        val activity = ActivityUtils.getTopActivity()
        // 通过WebViewLauncher打开新的页面
        launchBuilder.launchWebViewActivity(activity, PayOrderContainerBuilder())
    }

    override fun isWebNavigationEnabled(): Boolean {
        // 是否存在页面了
        val activities = ActivityUtils.getActivityList()
        // True when the live activity list holds a CommonWebViewActivity; a null list gives false.
        return activities != null && ContextActivityResolver.containsActivity(activities, CommonWebViewActivity::class.java)
    }

    override fun finishWebNavigation() {
        // Later calls only log and return.
        if (initialized) {
            Logger2.debug("已经初始化过了wbeview")
            return
        }
        // The WeChat id depends on the environment: exactly "RELEASE" picks WechatConfig.appId,
        // and any other value picks loginAppId. The default container is
        // AniContainerBuilder(true).
        WebViewConfigManager.initWebViewParams(
            WebViewParamsConfig(
                AniContainerBuilder(true),
                InfoManager.getAppInfo().packageName,
                InfoManager.getAppInfo().versionName,
                InfoManager.getAppInfo().channel,
                null,
                if (AppEnvServiceProvider.getAppEnvService().getAppEnv() == "RELEASE") WechatConfig.appId else WechatConfig.loginAppId,
                AniBookUtil.getDeviceIdNotSuspend()
            )
        )
        initialized = true
    }

    /**
     * The arguments are passed in the constructor's order (productFlag, signType, reffer), not in
     * this method's order.
     */
    override fun startSubscribeWebView(url: String, title: String, reffer: String, productFlag: String, signType: String, orientation: Int, hideTitleBar: Boolean) {
        // 设置页面启动参数
        val launchBuilder = WebViewLauncher.Builder()
            .setUrl(url)
            .setTitle(title)
            .setShowNavigationBar(!hideTitleBar)
            .setOrientation(orientation)
            .setFullScreen(true)

        val activity = ActivityUtils.getTopActivity()
        // 通过WebViewLauncher打开新的页面
        launchBuilder.launchWebViewActivity(activity, SubscribeContainerBuilder(productFlag, signType, reffer))
    }
}
