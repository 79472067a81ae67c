/*
 * Shows a login prompt dialog with its hint text set at runtime, and reports a screen view each
 * time initData runs. Tapping login reports a click, starts login through the user service with a
 * fixed source and then closes the dialog. Tapping close reports a click and closes the dialog.
 */
package com.jaltetro.huiben.story.dialog

import android.os.Bundle
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.databinding.StoryDialogLoginBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.onClick

class HomeLoginPresentAudioDialog : BaseDialogFragment<StoryDialogLoginBinding>(){
    /**
     * Resolved lazily, so the route lookup happens only when the login button is first tapped.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.getRoute(UserServiceRoute::class.java).service()
    }

    override fun setLayoutId(): Int = R.layout.story_dialog_login

    override fun initData(savedInstanceState: Bundle?) {
        binding.loginHint.text = getString(R.string.story_login_present_audio_tip)
        binding.loginButton.onClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "登录领取免费音频机会引导弹窗")
                put("\$element_name", "登录按钮")
            }
            userService.login(source = "story_home_login", sourceName = "音频登录")
            // The dialog is dismissed right after the login call returns.
            dismiss()
        }
        binding.closeButton.onClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "登录领取免费音频机会引导弹窗")
                put("\$element_name", "关闭按钮")
            }
            // Close reports under the same screen name as login, and only the element name tells
            // the two clicks apart.
            dismiss()
        }
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "登录领取免费音频机会引导弹窗")
        }
    }
}
