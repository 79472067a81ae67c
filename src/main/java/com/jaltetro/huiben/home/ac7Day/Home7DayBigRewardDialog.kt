/*
 * Shows the final reward of the seven-day activity. After ARouter injects userAcInfo from the
 * arguments, the dialog plays a sound, loads the reward's SVGA animation and reports an analytics
 * click. Pressing the button closes the dialog and asks the activity-scoped Home7DayModule to open
 * the address page for that reward.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.UserAc7DayInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayBigRewardBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ViewClickUtil

@Route(path = "/home/bigReward")
class Home7DayBigRewardDialog : BaseDialogFragment<HomeDialogAc7dayBigRewardBinding>() {

    @Autowired(name = "userAcInfo")
    lateinit var userAcInfo:UserAc7DayInfo

    private lateinit var module: Home7DayModule

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this dialog shares one Home7DayModule instance with the
        // activity and with the other dialogs that fetch it the same way.
        module = ViewModelProvider(requireActivity()).get(Home7DayModule::class.java)
        // Must run before userAcInfo is read below, because the lateinit field stays unset until
        // injection.
        ARouter.getInstance().inject(this)
        module.addSoundId(SoundHelper.play(R.raw.home_ac_7day_get_reward_success_real))

        ImageLoadUtil.loadSvga(binding.svgReward, context, userAcInfo.getBigReward().rewardIconUrl)
        ViewClickUtil.singleClick(binding.btnReward){
            dismiss()
            // Only the reward's name is handed on; the address page works from that name, not from
            // the whole UserAc7DayInfo.
            module.openAddressPage(userAcInfo.getBigReward().name)
        }
        AnalyseUtil.appClick {
            put("\$screen_name", "打卡活动页")
            put("\$title", "7天阅读打卡")
            put("content_title", "奖励弹窗")
            put("content_id", "终极奖励")
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.home_dialog_ac_7day_big_reward
    }
}
