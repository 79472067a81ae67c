/*
 * Runs the screen where the user turns pending VIP entitlements into active ones, either with a
 * quick-activate button or through a redemption-code web page. Setup always starts in the
 * not-activated state and fills in the expiry dates from userService.fetchUnActiveVip. The
 * activate button shows the shared loading dialog and calls activateVip. Depending on the result,
 * the screen switches to the success view and asks the ad config service for an ad, or it falls
 * back to the not-activated view. The loading dialog is dismissed either by the branch that ends
 * the request or inside the ad callback.
 */
package com.jaltetro.huiben.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.net.ActHostSwitch
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.user.databinding.UserActivityActivateVipBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DateUtils
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.UCWebUtil
import com.jaltetro.huiben.util.UrlUtils
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.singleClick
import com.jaltetro.huiben.util.load
import com.jaltetro.lib.environment.EnvironmentManager
import logging.Logger2

class ActivateVipActivity : BaseActivity<UserActivityActivateVipBinding>(),
    View.OnClickListener {

    /**
     * Used as the screen name for every analytics call on this page.
     */
    private val title = "激活权益"
    private lateinit var settingModule: SettingModule
    /**
     * Built lazily on first use and null when no dialog service is registered, which is why every
     * show and dismiss uses a safe call.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        DialogServiceProvider.getDialogService()?.createLoadingDialog(
            R.drawable.base_ic_loading,
            DensityUtils.dimenIntToPx(70)
        )
    }
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * The success view is requested before the ad lookup, so the status updates whether or not an
     * ad turns up. The loading dialog stays open until the ad callback runs.
     */
    private fun getActivateAd() {
        showActivateSuccessView()
        // With no ad config service there is no callback to close the dialog, so it is dismissed
        // here instead.
        if (AdConfigServiceLocator.getAdConfigService() == null) loadingDialog?.dismiss()
        AdConfigServiceLocator.getAdConfigService()
            ?.getFullAdBeanAsync("ActivateVipExpansion", WxH5AdBean::class.java) {
                Logger2.e("ActivateVipExpansion ad bean: $it")
                loadingDialog?.dismiss()
                // Nothing changes unless the config has a value and at least one ad material; only
                // the first material is shown.
                it?.configValue?.let { wx ->
                    kotlin.run {
                        AnalyseUtil.appViewScreen(title) {
                            put("custom_state", "广告配置按钮")
                        }
                        val material = wx.ad_material?.firstOrNull()
                        material?.let {
                            // Swaps the plain home and activate buttons for the ad home button and
                            // fixes the content area at 224 units converted to pixels, which
                            // leaves room for the ad image.
                            binding.btnAdHome.visibility = View.VISIBLE
                            binding.btnHome.visibility = View.GONE
                            binding.btnActivate.visibility = View.GONE
                            binding.layoutContent.layoutParams =
                                binding.layoutContent.layoutParams.apply {
                                    this.height = DensityUtils.intToPx(224)
                                }
                            binding.ivAd.visibility = View.VISIBLE
                            // The query string is stripped from the material URL before the image
                            // loads.
                            binding.ivAd.load(this, UrlUtils.removeQuery(material.url))
                            binding.ivAd.singleClick {
                                AnalyseUtil.appClick(
                                    title,
                                    "广告按钮"
                                ) {
                                    put("custom_state", wx.adId ?: "")
                                    put("\$utm_content", wx.name ?: "")
                                }
                                // If no ad service exists, a tap only records the analytics event.
                                var adService = getAdService()
                                adService?.turnToBussiness(this, lifecycle, wx)
                            }
                        }
                    }
                }
            }

    }

    @SuppressLint("StringFormatInvalid")
    private fun showActivateSuccessView() {
        // A null result leaves the screen unchanged, so the success state is drawn only when
        // entitlement data comes back.
        userService.fetchUnActiveVip {
            if (it == null) return@fetchUnActiveVip
            binding.tvStatus.setText(R.string.user_activated_status)
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.user_right_arrow
            )
            binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            binding.tvStatus.compoundDrawablePadding = DensityUtils.dimenIntToPx(5)
            binding.btnActivate.visibility = View.GONE
            binding.btnHome.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the record-expiry row's space, so the layout does
            // not shift.
            binding.tvRecordExpire.visibility = View.INVISIBLE
            binding.tvVipExpire.text = resources.getString(
                R.string.user_vip_expire_time,
                DateUtils.formatDate(it.totalAuthExpireTime)
            )

        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun showUnActivateView() {
        binding.tvStatus.setText(R.string.user_unactivated_status)
        // Removes the arrow drawable that the success view may have set, so switching back to this
        // state looks as it did at first.
        binding.tvStatus.setCompoundDrawables(null, null, null, null)
        binding.btnActivate.visibility = View.VISIBLE
        binding.btnHome.visibility = View.GONE
        binding.tvRecordExpire.visibility = View.VISIBLE
        // Unlike the success view, this callback also runs on a null result and passes the null
        // expiry times on to DateUtils.formatDate.
        userService.fetchUnActiveVip {
            binding.tvVipExpire.text = resources.getString(
                R.string.user_vip_expire_time,
                DateUtils.formatDate(
                    it?.totalAuthExpireTime
                )
            )
            binding.tvRecordExpire.text = resources.getString(
                R.string.user_record_expire_time,
                DateUtils.formatDate(
                    it?.recordExpireTime
                )
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        AnalyseUtil.appViewScreen(title)

        settingModule = ViewModelProvider(this).get(SettingModule::class.java)
        ImageLoaders.loadImage(binding.ivContentBg, this, R.drawable.common_banner_banner)
        binding.ivBack.setOnClickListener(this)
        binding.btnAdHome.setOnClickListener(this)
        binding.btnActivate.setOnClickListener(this)
        binding.btnHome.setOnClickListener(this)
        binding.tvActiveCode.setOnClickListener(this)
        // The page always opens in the not-activated state; it only moves to the success view
        // after a successful activateVip call.
        showUnActivateView()
    }

    override fun setLayoutId(): Int {
        return R.layout.user_activity_activate_vip
    }

    /**
     * Dispatches by view id; a null view matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                AnalyseUtil.appClick(title, "返回")
                finish()
            }
            R.id.btn_activate -> {
                AnalyseUtil.trackAppClick() {
                    put("\$screen_name", "激活权益")
                    put("\$element_name", "快速激活权益")
                }
                loadingDialog?.show(supportFragmentManager, "loadingDialog")
                userService.activateVip { bean ->
                    // Activated once the pending entry is no longer pending; null means it failed.
                    val it = bean?.existPending?.not()
                    if (it == null) {
                        ToastUtil.show("激活权益失败，请稍后再试")
                        loadingDialog?.dismiss()
                        return@activateVip
                    }
                    // For example, existPending false gives true, which calls getActivateAd while
                    // the dialog stays open. existPending true gives false, which closes the
                    // dialog and redraws the not-activated state.
                    if (it) {
                        getActivateAd()
                    } else {
                        loadingDialog?.dismiss()
                        showUnActivateView()
                    }
                }
            }
            R.id.tv_to_home, R.id.btn_again -> {
                AnalyseUtil.appClick(title, "返回首页")
                BookNavigationServiceProvider.getBookNavigationService()?.startBookshelfActivity(this)
            }
            R.id.tv_active_code -> {
                AnalyseUtil.trackAppClick {
                    put("\$screen_name", "激活权益")
                    put("\$element_name", "兑换码激活")
                }

                // The host comes from the current environment setting for ActHostSwitch, with the
                // redemption path added before the URL is built and opened in the web order
                // screen.
                val baseUrl = "${EnvironmentManager.get(ActHostSwitch)}/activeCode/index"
                val url: String = UCWebUtil.buildUrl(baseUrl, "")

                WebNavigationServiceProvider.getWebNavigationService()?.startPayOrderActivity(
                    url,
                    "激活权益"
                )
            }
        }
    }

}
