/*
 * SettingModule is a view model for a settings screen, since it uses viewModelScope. It builds the
 * account and study setting lists from paired resource arrays, binds the header views to the
 * not-logged-in, logged-in or VIP state, and sends clicks to login, web pages or the shop.
 * bindUserInfo picks a branch from userService.isLogin(); bindLoggedInState then hands VIP users
 * to bindVipInfo. Most navigation methods record a click event, build a URL with UCWebUtil and
 * open it through the web navigation service; if that service is null, nothing opens. vipFlag is
 * held here, set through setVipFlag and read by toActivityVip and isVip3.
 */
package com.jaltetro.huiben.user.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.ConfigClientBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.net.ActHostSwitch
import com.jaltetro.huiben.net.MallHostSwitch
import com.jaltetro.huiben.net.PcHostSwitch
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.user.ArrayRes
import com.jaltetro.huiben.user.ColorRes2
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.bean.UserSettingInfoBean
import com.jaltetro.huiben.user.databinding.UserActivitySettingNewBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.UCWebUtil
import com.jaltetro.huiben.widget.BubbleTextView
import com.jaltetro.lib.environment.EnvironmentManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2
import org.joda.time.DateTime

class SettingModule : BaseModule() {

    /**
     * Starts false until setVipFlag is called, so before that toActivityVip always takes the
     * active-code web page branch.
     */
    private var vipFlag = false

    /**
     * Created on first access and then reused by every method here except offAccount.
     */
    val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Has no replay or buffer, so emit suspends until collectors take the value, and a list
     * emitted before anyone collects is lost.
     */
    val bannerFlow: MutableSharedFlow<List<ConfigClientBean>> = MutableSharedFlow()


    /**
     * Referrer keys for userService.login; in this class only complaintsReferrer is passed, by
     * toFeedback.
     */
    companion object {
        val myCouponTag = "MyCoupon"
        val readReportReferrer = "LOGIN_REFFER_READ_REPORT"
        val loginStoryBean = "LOGIN_STORY_BEAN"

        val subManagerReferrer = "LOGIN_REFFER_SUB_MANAGER"

        val contactUsReferrer = "LOGIN_REFFER_CONTACT_US"

        val activityVipReferrer = "LOGIN_REFFER_ACTIVITY_VIP"

        val orderReferrer = "LOGIN_REFFER_ORDER"

        val ticketReferrer = "LOGIN_REFFER_TICKET"

        val accountManagerReferrer = "LOGIN_REFFER_ACCOUNT_MANAGER"

        val accountOffReferrer = "LOGIN_REFFER_ACCOUNT_OFF"

        val complaintsReferrer = "LOGIN_REFFER_COMPLAINTS"

        val blacklistReferrer = "LOGIN_REFFER_BLACKLIST"
    }

    fun getBannerList() {
        // The callback is not a coroutine, so a launch in viewModelScope is needed to call the
        // suspending emit; if getAdService() returns null, no list is ever emitted.
        getAdService()?.fetchConfigList<ConfigClientBean>("ParentCenterBanner", ConfigClientBean::class.java) { list ->
            viewModelScope.launch { bannerFlow.emit(list) }
        }
    }

    fun buildAccountSettings(context: Context): MutableList<UserSettingInfoBean> {
        val settingList = mutableListOf<UserSettingInfoBean>()
        // Labels and icons are paired by index, and an icon missing at an index falls back to 0.
        val labels = context.resources.getStringArray(ArrayRes.setting_account_title_list)
        val icons = context.resources.obtainTypedArray(ArrayRes.setting_account_icon_list)

        // 远程开关关闭时隐藏该设置项
        val user_functionBanSwitch =
            AdConfigServiceLocator.adConfigService?.getAdBean("FeedbackAndBlackListSwitch", FunSwitch::class.java)?.funSwitch ?: false

        // An item is kept when its label differs from this string or when the switch is on. With
        // the switch off or its config missing (the default is false), only the entry whose label
        // equals this string is dropped.
        val needLable = StringUtils.getString(UserStrings.setting_feedback_blacklist)

        for (index in labels.indices) {
            if (labels[index] != needLable || user_functionBanSwitch) {
                val iconResId =
                    icons.getResourceId(index, 0)

                settingList.add(
                    UserSettingInfoBean(iconResId, labels[index])
                )
            }
        }

        // The TypedArray is recycled only after the loop has read every icon; reading from it
        // after this call is not allowed.
        icons.recycle()
        return settingList
    }

    /**
     * Plays the click sound, logs, records analytics, starts login with a fixed referrer, then
     * reports the click to Sensors tracking.
     */
    private fun onNotLoginClick(module: SettingModule, view: View) {
        SoundHelper.instance.playClickSound()
        Logger2.e("")
        AnalyseUtil.instance.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }
        module.userService.login(false, reffer = "家长中心主登录入口")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 绑定用户信息并响应点击事件
     */
    fun bindUserInfo(context: Context, binding: UserActivitySettingNewBinding) {
        // Each branch sets its own complete look for the header, so calling again after a login
        // change redraws the views for the new state.
        if (!userService.isLogin()) {
            handleNotLoginState(context, binding)
            return
        }

        bindLoggedInState(context, binding)
    }

    /**
     * When the user is logged out, this starts login and drops alreadyLogin; the action is not
     * queued to run after login succeeds.
     */
    fun checkLoginThen(reffer: String, alreadyLogin: () -> Unit) {
        if (!userService.isLogin()) {
            userService.login(false, reffer = reffer)
            return
        }
        alreadyLogin()
    }


    // 激活VIP
    fun toActivityVip(context: Context?) {
        AnalyseUtil.instance.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }

        // The VIP path records a screen view and opens activation only when context is non-null.
        // The other path opens the active-code page on the ActHostSwitch host.
        if (vipFlag) {
            AnalyseUtil.instance.appViewScreen {
                put("\$screen_name", "")
                put("\$referrer", "")
            }
            Logger2.e("")
            if (context != null) {
                getExtraService()?.openActivateVip(context)
            }
        } else {
            Logger2.e("")
            // The URL is the host for the current environment plus a fixed path, and buildWebUrl
            // is passed an empty second argument.
            val activeCode = EnvironmentManager.get(ActHostSwitch) + "/activeCode/index"
            val url = UCWebUtil.instance.buildWebUrl(activeCode, "")
            WebNavigationServiceProvider.getWebNavigationService()?.startPayOrderActivity(url, "")
        }
    }

    // 订单
    fun toOrder() {
        AnalyseUtil.instance.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }
        // The order URL comes from UCWebUtil rather than from an environment host.
        val url = UCWebUtil.instance.buildWebUrl(UCWebUtil.instance.getOrderUrl(), "")
        WebNavigationServiceProvider.getWebNavigationService()?.startPayOrderActivity(url, "")
    }

    fun toFeedback(context: Context?) {
        // Unlike its sibling methods, this records no click event. The page title is read from
        // context and is empty when context is null.
        if (!userService.isLogin()) {
            userService.login(false, reffer = complaintsReferrer)
        } else {
            val url = UCWebUtil.instance.buildWebUrl(UCWebUtil.instance.getFeedbackUrl(), "")
            WebNavigationServiceProvider.getWebNavigationService()?.startPayOrderActivity(url, context?.getString(UserStrings.setting_feedback_title) ?: "")
        }
    }

    // 发票
    fun toTicket() {
        AnalyseUtil.instance.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }
        // The host comes from PcHostSwitch, and the query string is fixed and already
        // percent-encoded.
        val url = EnvironmentManager.get(PcHostSwitch) +
                "/ticket/apply?id=26&mode=1&tempId=62&tempName=%E5%8F%91%E7%A5%A8%E7%94%B3%E8%AF%B7"
        val webUrl = UCWebUtil.instance.buildWebUrl(url, "")
        // This is the only navigation here that passes an orientation, asking for sensor-driven
        // portrait.
        WebNavigationServiceProvider.getWebNavigationService()?.startPayOrderActivity(webUrl, "", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    // 会员管理
    fun toSubManager() {
        AnalyseUtil.instance.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }
        // The subscription list is served from the MallHostSwitch host.
        val url = EnvironmentManager.get(MallHostSwitch) +
                "/subscribe/list"
        val webUrl = UCWebUtil.instance.buildWebUrl(url, "")
        WebNavigationServiceProvider.getWebNavigationService()?.startPayOrderActivity(webUrl, "")
    }

    fun toAccountManager() {
        AnalyseUtil.instance.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }
        // Account management is left entirely to userService after the click is recorded.
        userService.openAccountManager()
    }

    fun offAccount() {
        AnalyseUtil.instance.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }
        // Gets userService through a new RouterFitProxy.createService call instead of the lazy
        // userService property.
        RouterFitProxy.createService(ServiceRoute::class.java).userService.cancelAccount()
    }

    fun toVipPage(context: Context?) {
        // Opens the shop without an entry label, unlike onParentCenterClick.
        ShopNavigator.openShop()
    }

    /**
     * 构建学习设置数据列表
     *
     * @param context 上下文
     * @return 配置列表
     */
    fun buildStudySettings(context: Context): MutableList<UserSettingInfoBean> {
        // The result is the study items, then one divider, then the privacy items. For example, 3
        // study labels and 2 privacy labels give 6 entries, with the divider at index 3.
        val list = mutableListOf<UserSettingInfoBean>()
        val labels = context.resources.getStringArray(ArrayRes.setting_study_title_list)
        val icons = context.resources.obtainTypedArray(ArrayRes.setting_study_icon_list)

        // 构建常规设置项
        for (index in labels.indices) {
            val label = labels[index]
            val iconResId = icons.getResourceId(index, 0)

            list.add(
                UserSettingInfoBean(iconResId, label)
            )
        }

        // The study icon array is recycled before the privacy array is obtained, so only one
        // TypedArray is open at a time.
        icons.recycle()
        // The divider has an empty label and a third argument of 1, which sets it apart from the
        // two-argument items.
        list.add(UserSettingInfoBean(DrawableRes2.setting_divider, "", 1))
        // 构建隐私设置项
        val privacyLabels = context.resources.getStringArray(ArrayRes.setting_account_privacy_titles)
        val privacyIcons = context.resources.obtainTypedArray(ArrayRes.setting_account_privacy_icons)

        for (index in privacyLabels.indices) {
            val label = privacyLabels[index]
            val iconResId = privacyIcons.getResourceId(index, 0)
            list.add(
                UserSettingInfoBean(iconResId, label)
            )
        }
        privacyIcons.recycle()
        return list
    }

    /**
     * Returns the flag stored through setVipFlag, not userService.isVip().
     */
    fun isVip3(): Boolean {
        return vipFlag
    }

    fun setVipFlag(isVip: Boolean) {
        vipFlag = isVip
    }

    /**
     * 绑定登录状态
     *
     * @param context 上下文
     */
    @SuppressLint("")
    private fun bindLoggedInState(context: Context, binding: UserActivitySettingNewBinding) {
        ImageLoaders.loadImageWithPlaceholder(binding.ivUserIcon, context, DrawableRes2.user_icon_login)

        // The concatenation turns whatever getUserName() returns into a String.
        binding.footerText.text = "" + userService.getUserName()

        binding.ivVipLogo.visibility = View.VISIBLE
        // While logged in, tapping the title opens the shop under the parent-center entry label;
        // handleNotLoginState replaces this listener on logout.
        binding.titleText.setOnClickListener {
            onParentCenterClick(it)
        }

        // userService.isVip() decides the branch. The non-VIP branch restores the normal colours
        // and the default bubble icon.
        if (userService.isVip()) {
            bindVipInfo(context, binding)
        } else {
            ImageLoaders.loadImageWithPlaceholder(binding.ivVipLogo, context, DrawableRes2.vip_logo_not_vip)
            ImageLoaders.loadImageWithPlaceholder(binding.bgVip, context, DrawableRes2.bg_not_vip)
            binding.bubbleText.resetLeftIcon(BubbleTextView.defaultLeftIcon())
            binding.footerText.setTextColor(context.getColor(ColorRes2.setting_text_normal))
            binding.bubbleText.setTextColor(context.getColor(ColorRes2.setting_text_normal))
            binding.titleText.setText(context.getString(UserStrings.setting_title_not_vip))
            binding.bubbleText.setText(context.getString(UserStrings.setting_bubble_not_vip))
        }
    }

    /**
     * 绑定VIP 信息
     *
     * @param context 上下文
     */
    private fun bindVipInfo(context: Context, binding: UserActivitySettingNewBinding) {
        ImageLoaders.loadImageWithPlaceholder(binding.ivVipLogo, context, DrawableRes2.vip_logo)

        ImageLoaders.loadImageWithPlaceholder(binding.bgVip, context, DrawableRes2.bg_vip)

        binding.bubbleText.setText(context.getString(UserStrings.setting_bubble_default))

        binding.footerText.setTextColor(context.getColor(ColorRes2.setting_text_vip))
        binding.bubbleText.setTextColor(context.getColor(ColorRes2.setting_text_vip))

        binding.titleText.setText(context.getString(UserStrings.setting_title_vip))
        // Only the first VIP entry is read. If the list is null or empty, the bubble keeps the
        // default text set above.
        val vipList = userService.getVipList()

        if (!vipList.isNullOrEmpty()) {
            val vipBean = vipList[0]

            // A subscription that expires soon gets the warning icon and its date. expireTime is
            // read as epoch milliseconds and formatted as year/month/day in the default time zone.
            if (vipBean.subSoonToExpire()) {
                binding.bubbleText.setLeftIcon(DrawableRes2.vip_expire_icon)
                val expireTime = vipBean.expireTime
                val dateStr = DateTime(expireTime.toLong()).toString("yyyy/MM/dd")
                binding.bubbleText.setText(context.getString(UserStrings.setting_bubble_expire_soon, dateStr))
            } else {
                binding.bubbleText.resetLeftIcon(BubbleTextView.defaultLeftIcon())

                // VIP type 1 shows fixed text with no date; every other type shows its expiry
                // date.
                if (vipBean.getVipType() == 1) {
                    binding.bubbleText.setText(context.getString(UserStrings.setting_bubble_vip_type_one))
                } else {
                    val expireTime = vipBean.expireTime
                    val dateStr = DateTime(expireTime.toLong()).toString("yyyy/MM/dd")
                    binding.bubbleText.setText(context.getString(UserStrings.setting_bubble_expire_date, dateStr))
                }
            }
        }
    }

    /**
     * 绑定未登录状态
     *
     * @param context 上下文
     */
    private fun handleNotLoginState(context: Context, binding: UserActivitySettingNewBinding) {

        ImageLoaders.loadImageWithPlaceholder(binding.ivUserIcon, context, DrawableRes2.user_icon_not_login)

        binding.footerText.text = context.getString(UserStrings.setting_name_not_login)
        binding.bubbleText.setText(context.getString(UserStrings.setting_bubble_default))

        binding.footerText.setTextColor(context.getColor(ColorRes2.setting_text_normal))
        binding.bubbleText.setTextColor(context.getColor(ColorRes2.setting_text_normal))

        binding.bubbleText.resetLeftIcon(BubbleTextView.defaultLeftIcon())

        // The VIP logo is hidden here, and bindLoggedInState makes it visible again.
        binding.ivVipLogo.visibility = View.GONE
        binding.titleText.setText(context.getString(UserStrings.setting_title_not_login))

        ImageLoaders.loadImageWithPlaceholder(binding.bgVip, context, DrawableRes2.bg_not_vip)

        // This replaces any parent-center listener, so a logged-out tap starts login instead of
        // opening the shop.
        binding.titleText.setOnClickListener {
            onNotLoginClick(this, it)
        }
    }


    fun getReadReportConfig(callback: (WxH5AdBean) -> Unit) {
        // The bean is passed straight to the caller; if getAdService() returns null, callback is
        // never called.
        getAdService()?.fetchWxH5AdConfig("ReadReport") { bean ->
            callback(bean)
        }
    }

    fun indexOfIcon(targetIcon: Int, adapter: SettingItemAdapter): Int {
        // forEachIndexed is inline, so this return leaves indexOfIcon and gives the first match.
        // For icons [a, b, a] and target a, the result is 0; with no match, the result is -1.
        adapter.data.forEachIndexed { index, item ->
            if (item.icon == targetIcon) return index
        }
        return -1
    }


    /**
     * Plays the click sound, opens the shop with the parent-center entry label, then reports the
     * click to Sensors tracking.
     */
    private fun onParentCenterClick(view: View) {
        SoundHelper.instance.playClickSound()
        ShopNavigator.openShop("家长中心入口")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
