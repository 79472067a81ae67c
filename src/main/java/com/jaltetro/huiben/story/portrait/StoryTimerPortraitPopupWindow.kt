/*
 * Shows a full-width popup for choosing a story sleep timer. Construction runs initData, which
 * wires the listeners and gives four radio buttons each their own sized copy of one icon. It then
 * checks the button that matches StoryTimer.totalMinutes and reports a screen view.
 * onCheckedChanged turns the chosen button's tag into starting StoryTimer for 15, 30 or 60
 * minutes, or cancelling it, and then reports a click. It skips the first callback, which the
 * pre-check in initData fires.
 */
package com.jaltetro.huiben.story.portrait

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.blankj.utilcode.util.ScreenUtils
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.StoryTimer
import com.jaltetro.huiben.story.databinding.StoryDialogTimeSettingPortraitBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class StoryTimerPortraitPopupWindow(context: Context) : BasePopupWindow<StoryDialogTimeSettingPortraitBinding>(context),
    RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    //初始化时设置选中会触发一次回调，需忽略
    private var initialCheck: Boolean = true

    override fun getLayoutId(): Int = R.layout.story_dialog_time_setting_portrait

    init {
        // Running this on construction makes the popup ready and reports the view as soon as it is
        // created.
        initData()
    }

    fun initData() {
        width = ScreenUtils.getAppScreenWidth()
        binding.timeRG.setOnCheckedChangeListener(this)
        binding.closeBT.setOnClickListener(this)//关闭弹窗
        // setCompoundDrawables draws with bounds already set, so each copy is given 20 by 20
        // through DensityUtils.dimenIntToPx beforehand.
        val drawableView = resources.getDrawable(R.drawable.story_radio_icon)
        drawableView.setBounds(
            0, 0, DensityUtils.dimenIntToPx(20),
            DensityUtils.dimenIntToPx(20)
        )
        val drawableView15 = resources.getDrawable(R.drawable.story_radio_icon)
        drawableView15.setBounds(
            0, 0, DensityUtils.dimenIntToPx(20),
            DensityUtils.dimenIntToPx(20)
        )
        val drawableView30 = resources.getDrawable(R.drawable.story_radio_icon)
        drawableView30.setBounds(
            0, 0, DensityUtils.dimenIntToPx(20),
            DensityUtils.dimenIntToPx(20)
        )
        val drawableView60 = resources.getDrawable(R.drawable.story_radio_icon)
        drawableView60.setBounds(
            0, 0, DensityUtils.dimenIntToPx(20),
            DensityUtils.dimenIntToPx(20)
        )
        binding.timeOff.setCompoundDrawables(null, null, drawableView, null)
        binding.timeClose15.setCompoundDrawables(null, null, drawableView15, null)
        binding.timeClose30.setCompoundDrawables(null, null, drawableView30, null)
        binding.timeClose60.setCompoundDrawables(null, null, drawableView60, null)
        // Only exactly 15, 30 or 60 selects a duration button; any other value, such as 0 or 45,
        // checks timeOff.
        val minutes = StoryTimer.totalMinutes
        if (minutes == 15L) {
            binding.timeClose15.isChecked = true
        } else if (minutes == 30L) {
            binding.timeClose30.isChecked = true
        } else if (minutes == 60L) {
            binding.timeClose60.isChecked = true
        } else {
            binding.timeOff.isChecked = true
        }

        // Reports the screen view each time a popup is built.
        AnalyseUtil.appViewScreen{
            put("\$screen_name", "听故事")
            put("\$title", "定时浮层")
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // rb is null when group is null or no child has checkedId, such as -1 after the group is
        // cleared.
        val rb = group?.findViewById<RadioButton>(checkedId)
        // This skips the unchecking side of a switch and the first callback. Only tracking runs
        // then, and the first skip clears initialCheck, so later choices take effect.
        if((rb != null && !rb.isChecked) || initialCheck) {
            if(initialCheck)initialCheck=false
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            return
        }

        var str_rb = ""
        // Tags are compared as the strings "0" to "3". Tag "2" starts a 30-minute timer and
        // reports 30分钟. A null rb or another tag cancels the timer and reports an empty element
        // name.
        val tbean = rb?.tag
        if (tbean == "0") {
            str_rb = "不开启"
            StoryTimer.cancelTimer(context)
        } else if (tbean == "1") {
            str_rb = "15分钟"
            StoryTimer.startTimer(context, 15)
        } else if (tbean == "2") {
            str_rb = "30分钟"
            StoryTimer.startTimer(context, 30)
        } else if (tbean == "3") {
            str_rb = "60分钟"
            StoryTimer.startTimer(context, 60)
        } else {
            StoryTimer.cancelTimer(context)
        }

        AnalyseUtil.appClick{
            put("\$screen_name", "听故事")
            put("\$title", "定时浮层")
            put("\$element_name", str_rb)
        }
        // Tracking runs on every path, including the early return above.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    override fun onClick(v: View?) {
        // Views other than closeBT only reach the tracking call below.
        when(v?.id) {
            R.id.closeBT -> {
                AnalyseUtil.appClick{
                    put("\$screen_name", "听故事")
                    put("\$title", "定时浮层")
                    put("\$element_name", "关闭按钮")
                }
                dismiss()
            }
        }
        // Runs for every click, even when v is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
