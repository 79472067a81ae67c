/*
 * Acts as the screen at route "/app/main", where each button click opens a screen or runs a test
 * action. Screens open through services looked up from ServiceLocator: AppRouteService for app
 * screens, RouteNavigator for web pages and DialogRoute for the privacy dialog. initData runs
 * ARouter injection so diskCacheService is filled from "/service/cache". The version check passes
 * a callback that only logs an empty result or a failure.
 */
package com.jaltetro.huiben

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.log.LogHelper
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.ParentalVerifyPopupWindow
import com.jaltetro.huiben.databinding.AppActivityMainBinding
import com.jaltetro.huiben.route.AppRouteService
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.service.IDiskCacheService
import logging.Logger2

@Route(path = "/app/main")
class MainActivity : BaseActivity<AppActivityMainBinding>() {

  @JvmField
  @Autowired(name = "/service/cache")
  var diskCacheService: IDiskCacheService? = null

  override fun setLayoutId(): Int = R.layout.app_activity_main

  override fun initData(savedInstanceState: Bundle?) {
    // Must run before anything reads diskCacheService, since it invokes the injector for this
    // class.
    ARouter.getInstance().inject(this)
  }

  /**
   * Chooses the action by view id; a click from a view with an unlisted id does nothing.
   */
  fun onClick(v: View) {

    when (v.id) {
      R.id.btn_login -> ServiceLocator.getService(AppRouteService::class.java).openLogin()
      R.id.btn_verification -> ServiceLocator.getService(AppRouteService::class.java).openVerification()
      R.id.btn_qr -> ServiceLocator.getService(AppRouteService::class.java).openQrCode()
      R.id.btn_card -> ServiceLocator.getService(AppRouteService::class.java).openCard("1", "x")
      R.id.btn_article -> ServiceLocator.getService(AppRouteService::class.java).openArticle()
      R.id.btn_bought_list -> ServiceLocator.getService(AppRouteService::class.java).openBoughtList()
      R.id.btn_test_anr_crash -> {
        triggerBuglyAnrCrash()
      }

      R.id.btn_reader -> {
        ServiceLocator.getService(AppRouteService::class.java).openReader()
      }

      R.id.btn_new_tab -> {
        openTestPage()
      }

      R.id.btn_store -> {
        openStorePage()
      }

      R.id.btn_privacy -> {
        showPrivacyDialog()
      }

      R.id.btn_parental_verify -> {
        // A new popup is created per click and placed at offset 0,0 with no gravity; the root view
        // supplies its window.
        ParentalVerifyPopupWindow(this)
          .showAtLocation(getBinding().root, Gravity.NO_GRAVITY, 0, 0)
      }

      R.id.btn_checkVersion -> {
        checkVersionUpdate()
      }
    }
  }

  private fun triggerBuglyAnrCrash() {
    LogHelper.getInstance().testBuglyANRCrash()
  }

  /**
   * 显示隐私协议弹窗
   */
  private fun showPrivacyDialog() {
    val privacyService = ServiceLocator.getService(DialogRoute::class.java)
    privacyService.getPrivacyAgreementDialog().show(supportFragmentManager, "dialog:privacyAgreement")
  }

  private fun openStorePage() {
    ServiceLocator.getService(RouteNavigator::class.java).openWebPage(
      url = "https://h5.example/innovation-h5/huiben/store/",
      title = "百度",
      gravityFlag = 1,
      protectState = true,
    )
  }

  private fun openTestPage() {
    ServiceLocator.getService(RouteNavigator::class.java).openWebPage(
      url = "https://jafljasl.asdlfja.ciom",
      title = "百度",
      gravityFlag = 0,
    )
  }

  /**
   * 检查新版本
   */
  private fun checkVersionUpdate() {
    // A fresh callback instance is passed on every click.
    JoJoConfigClient.getVersionUpdate(VersionCheckCallback(), true)
  }


  /**
   * Only logs: a null result is reported as no update, a non-null result is ignored, and onStart
   * does nothing.
   */
  internal class VersionCheckCallback : JoJoConfigClient.OnConfigCallback<VersionInfoBean> {

    override fun onStart() {
    }

    override fun onResult(result: VersionInfoBean?) {
      if (result == null) {
        Logger2.d("无更新内容")
      }
    }

    /**
     * Logs the throwable with the description as its message, which may be null.
     */
    override fun onFail(desc: String?, e: Throwable) {
      Logger2.e(e, desc)
    }

  }
}
