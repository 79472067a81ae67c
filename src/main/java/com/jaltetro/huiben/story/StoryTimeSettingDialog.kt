/*
 * Shows a popup for choosing a story sleep timer from four options, with three fixed durations of
 * 15, 30 or 60 minutes. On construction it wires the listeners, gives all four radio buttons the
 * same right-side icon, pre-checks the option matching StoryTimer.totalMinutes and logs a
 * screen-view event. Later check changes start or cancel StoryTimer and log a click event, with
 * isDark choosing the page label in both events. The first check-change callback, which is fired
 * by the pre-check itself, is swallowed through skipFirstCheck so opening the dialog does not
 * restart the timer.
 */
package com.jaltetro.huiben.story

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.story.databinding.StoryDialogTimeSettingBinding
import com.jaltetro.huiben.util.AnalyticsUtils
import com.jaltetro.huiben.util.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.HashMap

class StoryTimeSettingDialog(context: Context, private val isDark: Boolean) :
    BasePopupWindow<StoryDialogTimeSettingBinding>(context),
    RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * True until the first onCheckedChanged, which comes from the pre-check in initView. It is
     * declared above init, so it already holds true when that call arrives.
     */
    private var skipFirstCheck = true

    init {
        initView()
    }

    override fun getLayoutId(): Int {
        return StoryLayoutIds.timeSetting
    }

    fun initView() {
        binding.optionGroup.setOnCheckedChangeListener(this)
        binding.closeButton.setOnClickListener(this)

        // Each button needs its own Drawable instance, with bounds of 20 converted by
        // DensityUtils. setCompoundDrawables draws with these bounds as given, so without
        // setBounds the icons would not appear.
        val drawable1 = resources.getDrawable(StoryDefaultImages.radioIcon)
        drawable1.setBounds(0, 0, DensityUtils.dimenIntToPx(20), DensityUtils.dimenIntToPx(20))
        val drawable2 = resources.getDrawable(StoryDefaultImages.radioIcon)
        drawable2.setBounds(0, 0, DensityUtils.dimenIntToPx(20), DensityUtils.dimenIntToPx(20))
        val drawable3 = resources.getDrawable(StoryDefaultImages.radioIcon)
        drawable3.setBounds(0, 0, DensityUtils.dimenIntToPx(20), DensityUtils.dimenIntToPx(20))
        val drawable4 = resources.getDrawable(StoryDefaultImages.radioIcon)
        drawable4.setBounds(0, 0, DensityUtils.dimenIntToPx(20), DensityUtils.dimenIntToPx(20))

        binding.radioButtonFour.setCompoundDrawables(null, null, drawable1, null)
        binding.radioButtonOne.setCompoundDrawables(null, null, drawable2, null)
        binding.radioButtonTwo.setCompoundDrawables(null, null, drawable3, null)
        binding.radioButtonThree.setCompoundDrawables(null, null, drawable4, null)

        val minutes = StoryTimer.totalMinutes
        // Any other value, including the -1 that StoryTimer holds when no timer runs, checks
        // radioButtonFour.
        when (minutes) {
            15L -> binding.radioButtonOne.isChecked = true
            30L -> binding.radioButtonTwo.isChecked = true
            60L -> binding.radioButtonThree.isChecked = true
            else -> binding.radioButtonFour.isChecked = true
        }

        val args = HashMap<String, String>()
        args["\$screen_name"] = "听故事"

        if (isDark) {
            args["custom_state"] = "晚安页面"
        } else {
            args["custom_state"] = "早安页面"
        }

        args["\$title"] = "定时浮层"
        AnalyticsUtils.trackEvent("\$AppViewScreen", args)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val button = group?.findViewById<RadioButton>(checkedId)
        // Returns early when the found button is unchecked or on the first call, still passing the
        // event to the auto-tracker. Because && binds tighter than ||, a null button does not
        // return here unless skipFirstCheck is set.
        if (button != null && !button.isChecked || skipFirstCheck) {
            // 跳过第一次调用
            if (skipFirstCheck) {
                skipFirstCheck = false
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            return
        }

        var time = ""
        // Relies on the tag strings set on the buttons in the layout. "0" cancels and "1" to "3"
        // start 15, 30 or 60 minutes. Any other tag, or a null button, cancels the timer and
        // leaves time empty.
        when (button?.tag as? String) {
            "0" -> {
                StoryTimer.cancelTimer(context)
                time = "不开启"
            }
            "1" -> {
                StoryTimer.startTimer(context, 15L)
                time = "15分钟"
            }
            "2" -> {
                StoryTimer.startTimer(context, 30L)
                time = "30分钟"
            }
            "3" -> {
                StoryTimer.startTimer(context, 60L)
                time = "60分钟"
            }
            else -> StoryTimer.cancelTimer(context)
        }

        val args = HashMap<String, String>()
        args["\$screen_name"] = "听故事"

        if (isDark) {
            args["custom_state"] = "晚安页面"
        } else {
            args["custom_state"] = "早安页面"
        }

        args["\$title"] = "定时浮层"
        // Carries the chosen label, e.g. tag "2" gives "30分钟".
        args["\$element_name"] = time
        AnalyticsUtils.trackEvent("\$AppClick", args)
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the close button dismisses; every other click is just passed to the tracker.
            StoryViewIds.closeButton -> {
                dismiss()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
