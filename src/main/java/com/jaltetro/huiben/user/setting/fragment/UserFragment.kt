/*
 * Builds the account settings screen: it fills a ViewStub with a pad or phone layout and hands the
 * inflated view, the activity-shared SettingModule and this fragment to SettingUserDelegate, which
 * does the screen's work. Events from the repository's login state flow, and values from the user
 * service's unactivated-VIP flow, feed the delegate and the view model. initData runs initView
 * before initObservers, and each resume refreshes user info and logs a screen view.
 */
package com.jaltetro.huiben.user.setting.fragment

import android.os.Bundle
import android.view.ViewStub
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.service.UserInfoProvider
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.user.databinding.UserFragmentSettingUserBinding
import com.jaltetro.huiben.user.setting.SettingModule
import com.jaltetro.huiben.user.setting.viewdelegate.SettingUserDelegate
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import logging.Logger2 as Logger
import kotlinx.coroutines.flow.i
import kotlinx.coroutines.launch

class UserFragment : BaseFragment<UserFragmentSettingUserBinding>() {

    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance.
     */
    private val viewModel: SettingModule by activityViewModels()
    private val settingUserDelegate by lazy { SettingUserDelegate() }

    private fun initView() {
        // With no view or no stub found, this returns before the delegate is given its view.
        val stub = view?.findViewById<ViewStub>(UserViewIds.settingUserStub) ?: return
        // Pick the stub content layout by device type
        val layoutResId = if (DeviceUtil.isPad()) {
            LayoutIds.settingUserContentPad
        } else {
            LayoutIds.settingUserContent
        }
        // Must come before inflate, and a ViewStub can be inflated only once.
        stub.setLayoutResource(layoutResId)
        val inflatedView = stub.inflate()
        settingUserDelegate.initView(inflatedView, viewModel, this)
    }

    private fun observeLoginState() {
        lifecycleScope.launch {
            viewModel.userRepository().loginStateFlow().i {
                // Both handled states refresh user info before the specific callback, and all
                // other states are ignored.
                when (it.state()) {
                    UserState.EVENT_LOGIN_SUCCESS -> {
                        Logger.e("UserFragment，loginStateObserver,state=${it.state()}")
                        settingUserDelegate.refreshUserInfo(context)
                        settingUserDelegate.onLoginSuccess()
                    }

                    UserState.EVENT_LOGINOUT_SUCCESS -> {
                        Logger.e("UserFragment，loginStateObserver,state=${it.state()}")
                        settingUserDelegate.refreshUserInfo(context)
                        settingUserDelegate.onLogoutSuccess()
                    }

                    else -> {}
                }
            }
        }
    }

    private fun initObservers() {
        observeUnActivateVipInfo()
        observeLoginState()
    }

    private fun observeUnActivateVipInfo() {
        lifecycleScope.launch {
            // If there is no user service or no flow, nothing is observed and the view model's
            // unactivated-VIP info is not set here.
            UserInfoProvider.getUserService()?.unActiveVipFlow()?.i {
                viewModel.setUnActiveVipInfo(it)
            }
        }
    }

    override fun setLayoutId(): Int = LayoutIds.userFragmentSettingUser

    override fun initData(savedInstanceState: Bundle?) {
        initView()
        initObservers()
    }

    private fun reportScreen() {
        AnalyseUtil.appViewScreen {
            // The backslash keeps Kotlin from reading $screen_name as a string template.
            put("\$screen_name", "账户中心页面")
        }
    }

    override fun onResume() {
        super.onResume()
        settingUserDelegate.refreshUserInfo(context)
        reportScreen()
    }
}
