/*
 * Dialog for choosing a reading-timer length, with analytics events for the screen view, for each
 * chosen duration and for the close button. Each user choice is tracked first and the dialog is
 * dismissed afterwards, and the active timer's minutes are sent as the screen's state.
 */
package com.jaltetro.huiben.service.book

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.service.ServiceLayouts
import com.jaltetro.huiben.service.databinding.ServiceDialogReadTimeBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.click

/**
 * 阅读定时对话框：选择阅读时长或关闭，并上报对应的埋点。
 */
class ReadTimeDialog : BaseDialogFragment<ServiceDialogReadTimeBinding>() {

    override fun setLayoutId(): Int = ServiceLayouts.readTimeDialog

    private var controlModule: ControlModule? = null

    // 0 表示不限制阅读时长
    private fun getTimeText(min: Int): String =
        if (min == 0) {
            "无限制"
        } else {
            "${min}分钟"
        }

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this is the same ControlModule instance the host activity
        // gets.
        controlModule = ViewModelProvider(requireActivity()).get(ControlModule::class.java)
        binding.ivClose.click {
            AnalyseUtil.trackAppClick { // 关闭
                // The backslash keeps $screen_name a literal key rather than a string template.
                this["\$screen_name"] = "播放页"
                this["\$title"] = "阅读定时"
                this["\$element_name"] = "关闭"
            }
            dismiss()
        }
        binding.usageTimeView.setTimeCallback { minute ->
            AnalyseUtil.trackAppClick {
                this["\$screen_name"] = "播放页"
                this["\$title"] = "阅读定时"
                this["\$element_name"] = getTimeText(minute)
            }
            dismiss()
        }
        // With no running timer this falls back to 0, which is reported as 无限制, while a 30-minute
        // timer is reported as 30分钟.
        val selectTime: Int = ReadTimeStateHolder.currentTimer()?.readMinutes() ?: 0
        AnalyseUtil.appViewScreen { // 阅读定时
            this["\$screen_name"] = "播放页"
            this["\$title"] = "阅读定时"
            this["custom_state"] = getTimeText(selectTime)
        }
    }
}
