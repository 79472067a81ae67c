/*
 * Shows the baby study settings screen and picks a tablet or phone layout at runtime. Setup
 * resizes the login area on tablets, inflates the matching stub layout and binds it to a delegate
 * with the activity-scoped view model. It then shows either a login prompt or the content,
 * depending on login state. Two coroutines in the fragment's lifecycle scope collect login and
 * book-upload flows and ask the delegate to refresh. Each resume also refreshes the delegate and
 * reports a screen view.
 */
package com.jaltetro.huiben.user.setting.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.service.book.utils.BookUploadReadFinishComplete
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.user.databinding.UserFragmentSettingBabyStudyBinding
import com.jaltetro.huiben.user.setting.SettingModule
import com.jaltetro.huiben.user.setting.viewdelegate.SettingBabyStudyDelegate
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.safeClick
import com.jaltetro.huiben.event.UserState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class BabyStudyFragment : BaseFragment<UserFragmentSettingBabyStudyBinding>() {
    /**
     * Scoped to the host activity, so fragments in the same activity share this instance.
     */
    private val settingViewModel by activityViewModels<SettingModule>()

    /**
     * Built on first access and then reused, so later refresh calls reach the instance that bind
     * received.
     */
    private val babyStudyDelegate:SettingBabyStudyDelegate by lazy {
        SettingBabyStudyDelegate()
    }

    override fun setLayoutId(): Int {
        return LayoutIds.user_fragment_setting_baby_study
    }

    override fun initData(savedInstanceState: Bundle?) {
        initView()
        setLoginClickListener()
        listenBookUploadFinish()
    }

    override fun onResume() {
        super.onResume()
        resumeDelegate()
        reportScreen()
    }

    private fun resumeDelegate(){
        babyStudyDelegate.refreshData()
    }

    /**
     * 视图初始化
     */
    private fun initView() {
        adjustLayoutSizes()
        // A ViewStub leaves the hierarchy once inflated, so a second lookup on the same view
        // returns null and nothing is bound twice.
        val stub = view?.findViewById<ViewStub>(UserViewIds.vs_baby_study)
        if (stub != null) {
            // The layout resource must be set before inflate() or the stub has nothing to inflate.
            stub.layoutResource = if (DeviceUtil.isPad()) LayoutIds.user_layout_setting_baby_study_pad else LayoutIds.user_layout_setting_baby_study
            val rootView = stub.inflate()
            babyStudyDelegate.bind(rootView,settingViewModel,this)
            updateLoginVisibility()
        }
    }

    /**
     * 布局大小调整
     */
    private fun adjustLayoutSizes() {
        // Phones keep the sizes from the XML layout.
        if (!DeviceUtil.isPad()) {
            return
        }
        // 布局大小
        getBinding().frameContainer.let {
            it.setPadding(DensityUtil.dp2px(21), DensityUtil.dp2px(11), DensityUtil.dp2px(21), 0)
        }
        (getBinding().ivLogin.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.width = DensityUtil.dp2px(250)
            it.height = DensityUtil.dp2px(51)
            it.topMargin = DensityUtil.dp2px(15)
        }
        // This setter takes scaled pixels, not dp.
        getBinding().titleText.textSize = 22F
    }

    /**
     * 监听用户是否完成书籍阅读上传
     */
    private fun listenBookUploadFinish(){
        lifecycleScope.launch {
            // The collector runs until the lifecycle scope is cancelled, so it also refreshes
            // while the fragment is off screen.
            BookUploadReadFinishComplete.readFinishFlow().collectLatest {
                Logger.e("readFinish complete flow collect")
                babyStudyDelegate.refreshReadMessages()
            }
        }
    }

    /**
     * 监听登录状态变更
     */
    private fun listenLoginState(){
        lifecycleScope.launch {
            settingViewModel.userService.loginStateFlow().collectLatest {
                // Only login and logout successes trigger a refresh; all other login events are
                // ignored.
                if (it.state == UserState.EVENT_LOGIN_SUCCESS || it.state == UserState.EVENT_LOGINOUT_SUCCESS) {
                    updateLoginVisibility()
                    babyStudyDelegate.refreshData()
                }
            }
        }
    }

    /**
     * 页面埋点上报
     */
    private fun reportScreen(){
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "宝贝学情页面")
        }
    }

    private fun setLoginClickListener() {
        // Starts the login listener, which keeps the visibility set by initView in sync with later
        // login changes.
        listenLoginState()
        getBinding().ivLogin.safeClick {
            settingViewModel.userService.login(false, text = "家长中心主登录入口")
        }
    }

    /**
     * 登录状态变更页面刷新
     */
    private fun updateLoginVisibility() {
        if (!settingViewModel.userService.isLogin()) {
            getBinding().llLoginContent.visibility= View.VISIBLE
            getBinding().clContent.visibility=View.GONE
        } else {
            getBinding().llLoginContent.visibility=View.GONE
            getBinding().clContent.visibility=View.VISIBLE
        }
    }

}
