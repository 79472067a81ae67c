/*
 * Builds the settings screen: wires each row and button to one click handler, binds the
 * background-music and personalised-recommendation switches to stored flags, and shows cache usage
 * and account details. `initData` runs first: it creates the view model, then registers the
 * listeners and starts the observers that keep the account and reward rows up to date. `onClick`
 * first drops clicks that come too soon after the last accepted one. It then sends rows that need
 * an account through a login prompt, and opens pages, web views or confirmation dialogs. Login and
 * logout events from the user service, plus every `onResume`, rerun `refreshUserInfo`, so the ID,
 * button label and VIP row match the current account.
 */
package com.jaltetro.huiben.user

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.huiben.RouteManager
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DialogBtnClickListener
import com.jaltetro.huiben.event.BaseBookDownloadStatusEvent
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.kv.KVStore
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.route.PageRoute
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.ad.CommonAdService
import com.jaltetro.huiben.service.DownloadServiceLocator
import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.user.databinding.UserActivitySettingBinding
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.ClickTracker
import com.jaltetro.huiben.util.DateUtils as DateUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.player.util.ToastHelper
import com.jaltetro.huiben.util.UCWebUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@Route(path = "/user/setting")
class SettingActivity : BaseActivity<UserActivitySettingBinding>(), View.OnClickListener {
    /**
     * View model holding account, VIP and config data; it is assigned in initData and must be set
     * before any method that reads it runs.
     */
    private lateinit var module: SettingModule
    //按钮点击间隔，防重复点击
    private var lastClickTime = -1L
    /**
     * Minimum gap between accepted clicks. With a click accepted at 5000, a click at 5600 is
     * dropped (600 < 1000) and one at 6200 is accepted. Dropped clicks do not move lastClickTime,
     * so the gap is always measured from the last accepted click.
     */
    private var clickIntervalMs = 1000L

    //是否有待激活的权益
    private var hasUnActivatedVip = false

    /**
     * The user service is looked up through the route manager on first use and reused after that;
     * the other two lazy services below work the same way.
     */
    private val userServiceLazy = lazy {
        RouteManager.instance.getRoute(ServiceRoute::class.java).userService
    }
    private val commonAdServiceLazy = lazy {
        CommonAdService()
    }
    private val bookStateServiceLazy =lazy{
        RouteManager.instance.getRoute(ServiceRoute::class.java).bookStateService
    }
    private fun getBookStateService():IBookStateService{
        return bookStateServiceLazy.value
    }

    private fun getAdService() = commonAdServiceLazy.value

    private fun getUserService() = userServiceLazy.value

    override fun initData(savedInstanceState: Bundle?) {
        ImageLoader.loadDrawable(binding.ivContentBg,this,com.jaltetro.huiben.user.R.drawable.base_bg_common)

        // Injection runs before the view model is created, and the view model exists before
        // showStorageInfo and the observers, because they all read `module`.
        ARouter.getInstance().inject(this)
        module = ViewModelProvider(this).get(SettingModule::class.java)
        binding.tvTicket.setOnClickListener(this)//发票申请
        binding.btnBack.setOnClickListener(this) //返回按钮
        binding.viewUnActivate.setOnClickListener(this) //激活权益
        binding.btnLoginOut.setOnClickListener(this) //退出登录
        binding.btnClearCache.setOnClickListener(this) //清理缓存
        binding.tvReadReport.setOnClickListener(this)//阅读报告
        binding.tvOrder.setOnClickListener(this)//物流订单
        binding.tvContactUs.setOnClickListener(this)//联系我们
        binding.tvReadSetting.setOnClickListener(this)//阅读设置
        binding.tvVipInfo.setOnClickListener(this)//vip信息
        binding.tvSubScribeManager.setOnClickListener(this)//订阅管理
        showStorageInfo()
        observerConfig()
        loginStateObserver()
        unActivateVIPInfoObserver()
        // Screen-view event whose custom_state records whether the user was logged in when the
        // screen was built.
        AnalyticsTracker.instance.appViewScreen{
            put("\$screen_name", "设置页")
            put("custom_state", if (getUserService().isLoggedIn())"登录状态" else "未登录状态")
        }
        bindBgmSwitch()
        handleAdSwitch()
    }

    override fun setLayoutId(): Int = R.layout.user_activity_setting

    /**
     * 将Bgm开关绑定到UI
     */
    private fun bindBgmSwitch() {
        // The music flag defaults to on when it was never stored. It is written on every toggle
        // before playback is started or paused, so the stored value always follows the switch.
        binding.switchBgm.isChecked = KVStore.getBoolean("KV_IS_OPEN_BGM", true)
        binding.switchBgm.setOnCheckedChangeListener { buttonView, isChecked ->
            KVStore.putBoolean("KV_IS_OPEN_BGM", isChecked)
            //是否开启背景音乐
            if (isChecked) {
                logging.Logger2.d("打开背景音乐")
                BackgroundAudioHelper.playBgm(R.raw.base_bg_music_phone)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            } else {
                logging.Logger2.d("关闭背景音乐")
                BackgroundAudioHelper.pauseBgm()
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        }
    }

    /**
     * 将广告开关绑定到UI
     */
    private fun handleAdSwitch() {
        // Unlike the music switch, turning this one off does not write the flag here. Only the
        // confirm button of the hint dialog stores false, while cancel and close turn the switch
        // back on.
        binding.switchAd.isChecked = KVStore.getBoolean("KV_IS_OPEN_AD", true)
        binding.switchAd.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                logging.Logger2.d("关闭个性化推荐")
                showAdCloseHintDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            } else {
                AnalyticsTracker.instance.appClick{
                    put("\$screen_name","设置页")
                    put("\$element_name","个性化推荐开关按钮")
                    put("custom_state","打开")
                }
                // This branch also runs when the dialog's cancel or close button sets the switch
                // back to checked. In that case it stores true again and sends an "on" click
                // event.
                KVStore.putBoolean("KV_IS_OPEN_AD", true)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        }
    }

    /**
     *显示存储使用信息
     */
    private fun showStorageInfo() {
        // Both sizes come from the view model and are shown as text through the cache-info string
        // resource; this runs once at start and again after a cache clear.
        val freeSpace = module.cacheSize()
        val totalSpace = module.totalSize()
        binding.tvCacheInfo.text = resources.getString(
            R.string.user_setting_cache_info,
            freeSpace.toString(),
            totalSpace.toString()
        )
        binding.pbStorage.setProgress((((totalSpace - freeSpace) / totalSpace) * 100).toInt())
        logging.Logger2.d("SettingActivity，showStorageInfo,剩余缓存大小 free = %s", freeSpace.toString())
    }

    /**
     * Every path out of onClick, including dropped clicks and login redirects, calls the analytics
     * click hook once before it returns.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {

        // Debounce: the click is ignored when less than clickIntervalMs has passed since the last
        // accepted click; the click sound plays only for accepted clicks.
        if (Date().time - lastClickTime < clickIntervalMs) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        lastClickTime = Date().time
        SoundHelper.getInstance().playSound(R.raw.base_effect_click)
        when (v?.id) {

            R.id.tvContactUs -> {
                //联系我们
                AnalyticsTracker.instance.appClick{
                    put("\$screen_name","设置页")
                    put("\$element_name","联系我们")
                }

                RouteManager.instance.getRoute(PageRoute::class.java).openContactUs()

            }
            R.id.tvReadSetting -> {
                //阅读设置
                AnalyticsTracker.instance.appClick{
                    put("\$screen_name", "设置页")
                    put("\$element_name", "阅读设置")
                }

                RouteManager.instance.getRoute(PageRoute::class.java).openReadSetting()
            }
            R.id.tvReadReport -> {
                //阅读报告
                AnalyticsTracker.instance.appClick{
                    put("\$screen_name", "设置页")
                    put("\$element_name", "阅读报告")
                }
                // The reading report needs an account: a guest gets the login dialog and nothing
                // else happens.
                if(!module.isLoggedIn()){
                    getUserService().showLoginDialog("设置入口", this)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // This row is only visible when the ad config is non-null (see observerConfig),
                // but openAdPage reads a different value, configLiveData, and checks it again.
                openAdPage()
            }
            R.id.tvOrder -> {
                //物流订单
                AnalyticsTracker.instance.appClick{
                    put("\$screen_name", "设置页")
                    put("\$element_name", "订单物流")
                }
                if(!module.isLoggedIn()){
                    getUserService().showLoginDialog("设置入口", this)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Adds the app's common parameters to the order-list address and opens it in the
                // in-app web view; a guest is stopped by the login check above.
                val url = UCWebUtil.appendCommonParams("https://mall.example/order/list?channel=","")
                RouteManager.instance.getRoute(RouteNavigator::class.java)
                    .openWeb(
                        url,
                        "物流订单"
                    )
            }
            R.id.tvTicket -> {
                //发票申请
                val url = UCWebUtil.appendCommonParams("https://pc.example/ticket/apply?id=26&mode=1&tempId=62&tempName=%E5%8F%91%E7%A5%A8%E7%94%B3%E8%AF%B7","")
                // The invoice page is the only web page here opened with the extra argument 1, and
                // it is opened without a login check.
                RouteManager.instance.getRoute(RouteNavigator::class.java)
                    .openWeb(
                        url,
                        "发票申请",
                        1
                    )

            }
            R.id.tvSubScribeManager -> { //订阅管理
                if(!module.isLoggedIn()){
                    getUserService().showLoginDialog("设置入口", this)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val url = UCWebUtil.appendCommonParams("https://mall.example/subscribe/list","")
                RouteManager.instance.getRoute(RouteNavigator::class.java)
                    .openWeb(
                        url,
                        "订阅管理"
                    )
            }
            // Only records a tracking event; no page is opened from this row.
            R.id.tvVipInfo -> {
                //查看vip权益信息
                ClickTracker.getInstance().track("setting")
            }

            R.id.viewUnActivate -> {
                //查看待激活权益
                AnalyticsTracker.instance.appClick{
                    put("\$screen_name", "设置页")
                    put("\$element_name", "激活权益")
                }
                if(!module.isLoggedIn()){
                    getUserService().showLoginDialog("设置入口", this)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Users with pending rewards go to the native pending-rewards page. Everyone else
                // goes to the redeem web page, with both cases chosen by the last value of the
                // flow.
                if (hasUnActivatedVip) {
                    AnalyticsTracker.instance.appViewScreen {
                        put("\$screen_name", "激活权益")
                        put("\$referrer", "我的入口")
                    }
                    RouteManager.instance.getRoute(PageRoute::class.java).openUnActivateVip()

                } else {
                    //没有激活权益跳转兑换页面
                    val url = UCWebUtil.appendCommonParams("https://mall.example/exchange/index","")
                    RouteManager.instance.getRoute(RouteNavigator::class.java)
                        .openWeb(
                            url,
                            "激活权益"
                        )
                }
            }
            R.id.btnLoginOut -> {
                //退出登录
                if(module.isLoggedIn()){
                    showLogoutDialog()
                }else{
                    AnalyticsTracker.instance.appClick{
                        put("\$screen_name", "设置页")
                        put("\$element_name", "登录")
                    }
                    getUserService().showLoginDialog("设置入口", this)
                }
            }
            R.id.btnClearCache -> {
                //清除缓存
                AnalyticsTracker.instance.appClick{
                    put("\$screen_name", "设置页")
                    put("\$element_name", "清理缓存")
                }
                showClearCacheDialog()
            }
            R.id.btnBack -> {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * Shows a loading dialog and hides it from the user service's logout callback. The screen
     * itself is refreshed by loginStateObserver when the logout-success event arrives.
     */
    private fun logout() {
        val dialogRoute = RouteManager.instance.getRoute(DialogRoute::class.java)
        val loadingDialog: DialogFragment = dialogRoute.loading(
            iconId = R.drawable.base_loading_wait,
            iconSize = DensityUtil.dpToPx(70)
        )
        loadingDialog.show(
            supportFragmentManager,
            "loadingDialog"
        )
        getUserService().logout{
            loadingDialog.dismiss()
        }
    }

    /**
     * 关闭个性化推荐提示对话框
     */
    private fun showAdCloseHintDialog() {
        val dialogRoute = RouteManager.instance.getRoute(DialogRoute::class.java)
        val msgDialog = dialogRoute.message(
            title = getString(com.jaltetro.huiben.user.R.string.base_hint),
            msg = getString(com.jaltetro.huiben.user.R.string.user_setting_ad_close_hint),
            cancelTxt = getString(com.jaltetro.huiben.user.R.string.user_setting_ad_cancel_btn),
            confirmTxt = getString(com.jaltetro.huiben.user.R.string.base_close),
            btnBgRes = R.drawable.base_btn_common_selector,
            listener = object : DialogBtnClickListener {
                // Only this button stores the recommendation flag as false and reports the switch
                // as turned off.
                override fun onEnterBtnClick(view: View, dialog: DialogFragment) {
                    KVStore.putBoolean("KV_IS_OPEN_AD", false)
                    AnalyticsTracker.instance.appClick{
                        put("\$screen_name","设置页")
                        put("\$element_name","个性化推荐开关按钮")
                        put("custom_state","关闭")
                    }
                    dialog.dismiss()
                }

                override fun onCancelBtnClick(view: View, dialog: DialogFragment) {
                    // Setting the switch back to checked makes handleAdSwitch's listener run with
                    // true, which writes the flag back to true.
                    binding.switchAd.isChecked = true
                    dialog.dismiss()
                }

                override fun onCloseBtnClick(view: View, dialog: DialogFragment) {
                    super.onCloseBtnClick(view, dialog)
                    binding.switchAd.isChecked = true
                }
            }
        )
        msgDialog.show()
    }

    /**
     *清除缓存提示对话框
     */
    private fun showClearCacheDialog() {
        val cacheTips = resources.getString(R.string.user_setting_cache_clear_tips)
        val btnOkTxt = resources.getString(R.string.user_setting_cache_clear_ok)
        val btnCancelTxt = resources.getString(R.string.user_setting_cache_clear_cancle)
        val dialogRoute = RouteManager.instance.getRoute(DialogRoute::class.java)
        val cacheClearDialog = dialogRoute.message(
            msg = cacheTips,
            isMsgCenter = true,
            cancelTxt = btnCancelTxt,
            confirmTxt = btnOkTxt,
            btnBgRes = R.drawable.base_btn_common_selector,
            listener = object : DialogBtnClickListener {
                // Download tasks are stopped before the book directory is emptied, so no running
                // task is left writing into it. The ?. skips the stop when no download service is
                // available.
                override fun onEnterBtnClick(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                    AnalyticsTracker.instance.appClick{
                        put("\$screen_name", "容量不足浮层")
                        put("\$element_name", "清理缓存")
                    }
                    logging.Logger2.d("SettingActivity，onClick,清理缓存")
                    DownloadServiceLocator.getDownloadService()?.stopAllTask()
                    FileUtils.deleteAllInDir(getBookStateService().getBookPath(this@SettingActivity))
                    // The storage text is recomputed after the deletion, and the download-status
                    // event lets other screens observing the event bus update their book states.
                    showStorageInfo()
                    EventBus.getDefault().post(BaseBookDownloadStatusEvent())
                    ToastUtils.showShort(view.context.getString(com.jaltetro.huiben.base.R.string.base_clean_cache_success))
                }

                override fun onCancelBtnClick(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                    AnalyticsTracker.instance.appClick{
                        put("\$screen_name", "容量不足浮层")
                        put("\$element_name", "关闭")
                    }
                }

                // Empty override: tapping outside this dialog does nothing through this listener.
                override fun onOutsideClick(view: View, dialog: DialogFragment) {
                }
            }
        )
        // The "low storage" screen-view event is sent each time the dialog is shown, with the
        // settings page as custom_state.
        cacheClearDialog.show(supportFragmentManager, "clearcachegDialog")
        AnalyticsTracker.instance.appViewScreen{
            put("\$screen_name", "容量不足浮层")
            put("custom_state",  "设置页")
        }
    }

    /**
     * 退出登录提示对话框
     */
    private fun showLogoutDialog() {
        val logoutWarnTxt = resources.getString(R.string.user_logout_dialog_tips)
        val confirmTxt = resources.getString(R.string.user_logout_dialog_ok)
        val btnCancelTxt = resources.getString(R.string.user_logout_dialog_cancel)
        val dialogRoute = RouteManager.instance.getRoute(DialogRoute::class.java)
        val msgLogoutDialog = dialogRoute.message(
            msg = logoutWarnTxt,
            isMsgCenter = true,
            cancelTxt = btnCancelTxt,
            confirmTxt = confirmTxt,
            btnBgRes = R.drawable.base_btn_common_selector,
            listener = object : DialogBtnClickListener {
                // The dialog is dismissed before logout() shows its own loading dialog, so the two
                // never overlap.
                override fun onEnterBtnClick(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                    logout()
                }

                override fun onCancelBtnClick(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                }

                // Empty override: tapping outside does not log out or run any other action through
                // this listener.
                override fun onOutsideClick(view: View, dialog: DialogFragment) {
                }

            }
        )
        msgLogoutDialog.show(supportFragmentManager, "msgLogoutDialog")
        logging.Logger2.d("showLoginOutDialog，显示退出登录弹窗")
    }

    /**
     * Refreshing on every resume picks up account changes made on other screens, such as logging
     * in from a page opened here.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    /**
     * Logged in: shows the user ID, a logout label and the VIP row filled from the VIP live data.
     * Guest: shows the guest text and login label and hides the VIP row with INVISIBLE, which
     * keeps its layout space.
     */
    private fun refreshUserInfo() {
        if (module.isLoggedIn()) {
            val userInfo = resources.getString(
                R.string.user_setting_id,
                module.getUserID()
            )
            binding.tvUserId.text = userInfo

            binding.btnLoginOut.setText(R.string.user_setting_loginout)
            binding.tvVipInfo.visibility = View.VISIBLE

            module.vipLiveData().observe(this) {
                if (it != null) {
                    //未购买过会员或者非vip使用，显示x月x日更新
                    if (it.getVipType() == 0) {
                        binding.tvVipInfo.text = resources.getString(
                            R.string.user_setting_vip_update_time,
                            DateUtil.formatDate(it.expireTime?.toLong())
                        )
                    } else {
                        binding.tvVipInfo.text = "已开通VIP权益"
                    }
                    val nav = getDrawable(R.drawable.user_ic_setting_vip)
                    binding.tvVipInfo.setCompoundDrawablesWithIntrinsicBounds(
                        nav,
                        null,
                        null,
                        null
                    )
                    binding.tvVipInfo.compoundDrawablePadding = DensityUtil.dpToPx(5)
                } else {
                    // A null VIP value shows the no-VIP text with its own icon; the 5 dp padding
                    // matches the other branch.
                    binding.tvVipInfo.setText(R.string.user_setting_vip_no)
                    val nav = getDrawable(R.drawable.user_ic_setting_vip_no)
                    binding.tvVipInfo.setCompoundDrawablesWithIntrinsicBounds(
                        nav,
                        null,
                        null,
                        null
                    )
                    binding.tvVipInfo.compoundDrawablePadding = DensityUtil.dpToPx(5)
                }
            }
        } else {
            binding.tvVipInfo.visibility = View.INVISIBLE
            binding.tvUserId.setText(R.string.user_setting_guest)
            binding.btnLoginOut.setText(R.string.user_setting_login)
        }
    }

    private fun observerConfig() {
        // The reading-report row is shown only while the ad config value is non-null and is
        // removed from the layout with GONE otherwise.
        module.adConfigLiveData().observe(this) {
            if (it == null) {
                binding.tvReadReport.visibility = View.GONE
            } else {
                binding.tvReadReport.visibility = View.VISIBLE
            }
        }
    }


    private fun openAdPage() {
        // Uses the config value held at click time. When none has loaded yet, a toast asks the
        // user to retry and no page is opened.
        val bean = module.configLiveData().value ?: run {
            ToastHelper.show(this, "没有获取到配置信息，请稍后再试！")
            return
        }
        // The referrer is set on the config object before it is passed to the ad service, so that
        // service sees "setting" as the source.
        bean.localReferrer="setting"
        getAdService().showActivityAd(this, lifecycle, bean, null)
    }

    private fun loginStateObserver() {
        // The collection lives in lifecycleScope and ends when the activity is destroyed.
        // collectLatest cancels a still-running handler when a newer state arrives.
        lifecycleScope.launch {
            getUserService().getLoginState().collectLatest {
                // Only login success and logout success refresh the screen; every other state is
                // ignored.
                when (it.state) {
                    UserState.EVENT_LOGINOUT_SUCCESS -> {
                        logging.Logger2.d("SettingActivity，loginStateObserver,退出登录成功")
                        refreshUserInfo()

                    }
                    UserState.EVENT_LOGIN_SUCCESS -> {
                        logging.Logger2.d("SettingActivity，loginStateObserver,登录成功")
                        refreshUserInfo()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun unActivateVIPInfoObserver() {
        lifecycleScope.launch {

            // Each emitted Boolean updates both the stored flag used by the reward row and the
            // red-dot hint, so the two never disagree.
            getUserService().getLoginStatusFlow().collect {
                hasUnActivatedVip = it
                updateUnActivateVipHint(it)
            }
        }
    }

    /**
     * 显示待激活vip权益
     */
    private fun updateUnActivateVipHint(haveAction: Boolean) {
        // True puts a red dot in the end (right) drawable slot with 5 dp padding; false clears all
        // four compound drawables.
        if (haveAction) {
            logging.Logger2.d("showUnActivateVIP，有待激活的权益")
            val nav = getDrawable(R.drawable.base_icon_red_point)
            binding.tvUnActivate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                nav,
                null
            )
            binding.tvUnActivate.compoundDrawablePadding = DensityUtil.dpToPx(5)
        } else {
            logging.Logger2.d("showUnActivateVIP，没有待激活的权益")
            binding.tvUnActivate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }
    }
}
