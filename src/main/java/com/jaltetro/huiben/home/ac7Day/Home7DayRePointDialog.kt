/*
 * Shows a dialog that plays a sound when it opens and sets a fixed icon and an HTML-formatted
 * description. The sound's id is handed to the Home7DayModule shared with the host activity.
 * Tapping the enter button dismisses the dialog and records two analytics events.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import android.text.Html
import androidx.lifecycle.ViewModelProvider
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayRepointBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.EventLogger
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.clickNoRepeat

class Home7DayRePointDialog : BaseDialogFragment<HomeDialogAc7dayRepointBinding>() {

    private lateinit var module:Home7DayModule
    override fun setLayoutId(): Int = R.layout.home_dialog_ac_7day_repoint

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to requireActivity(), so every dialog in the same activity shares one
        // Home7DayModule; requireActivity() throws if the fragment is not attached.
        module = ViewModelProvider(requireActivity()).get(Home7DayModule::class.java)
        // The id from SoundHelper.play is kept in the shared module rather than here, so whatever
        // the module does with its sound ids also covers this sound.
        module.addSoundId(SoundHelper.play(R.raw.home_ac_7day_repoint))
        binding.tvEnter.clickNoRepeat {
            // The lambda keeps running after dismiss(), so both analytics calls still fire.
            dismiss()
            EventLogger.logEvent("打卡活动入口")
            AnalyseUtil.appClick {
                put("\$screen_name", "打卡活动页")
                put("\$title", "7天阅读打卡")
                put("topic_name", "打卡次数弹窗")
                put("\$element_name", "立即获取")
            }
        }
        binding.iconImage.setBackgroundResource(R.drawable.home_ac_7day_dialog_bg_msg)
        // The string resource is parsed as HTML, so its markup is shown as styled text.
        binding.titleText.text = Html.fromHtml(getString(R.string.home_ac_7day_re_get_point_desc))

    }
}
