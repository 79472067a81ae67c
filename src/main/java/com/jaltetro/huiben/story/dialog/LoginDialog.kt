/*
 * Shows a login prompt. Its hint joins two string resources, with an optional number from the
 * arguments placed between them in a highlight color. The login button logs a click, starts login
 * through the user service and dismisses. The close button logs a click and dismisses. A
 * screen-view event is logged each time initData runs.
 */
package com.jaltetro.huiben.story.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.StoryResIds
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.story.databinding.StoryDialogLoginBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.onViewClick

class LoginDialog : BaseDialogFragment<StoryDialogLoginBinding>() {

    /**
     * Lazy, so the router service is only created on the first login click.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Bundle.getString yields null when the value was stored as a non-String type, so callers
        // must put the number as a String or it is dropped.
        val num = arguments?.getString(KEY_NUM) ?: ""
        val first = getString(StoryStrings.loginMessageStart)
        val second = getString(StoryStrings.loginMessageEnd)
        val content = SpannableStringBuilder()
        content.append(first)
        // The number is added only when it is non-empty and the fragment has a context. For "3"
        // the hint reads start + coloured "3" + end; otherwise it is just start + end.
        context.let {
            if (num.isNotEmpty() && it != null) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the number, here the second
                // part, from taking its color.
                content.append(
                    num,
                    ForegroundColorSpan(ContextCompat.getColor(it, StoryResIds.firstResId)),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        content.append(second)
        binding.loginHint.text = content
        binding.loginButton.onViewClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "听故事")
                put("\$title", "登录弹窗")
                put("\$element_name", "立即登录")
            }
            userService.login(funReffer = "音频登录", pointReffer = "音频登录")
            dismiss()
        }
        binding.closeButton.onViewClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "听故事")
                put("\$title", "登录弹窗")
                put("\$element_name", "关闭")
            }
            dismiss()
        }
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "听故事")
            put("\$title", "登录弹窗")
        }
    }

    override fun setLayoutId(): Int {
        return StoryLayoutIds.storyDialogLogin
    }

    companion object {
        const val KEY_NUM = "key_num"
    }
}
