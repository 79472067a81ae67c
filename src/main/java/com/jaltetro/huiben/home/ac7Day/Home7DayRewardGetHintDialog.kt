/*
 * Shows a reward hint dialog: it plays a hint sound, loads a background image and, on a single
 * click of the reward button, logs an analytics click and asks the activity-scoped Home7DayModule
 * to claim every PENDING task. The module's callback then closes the dialog and, on success, sets
 * each still-PENDING task to FINISH and emits it through the module's task flow for observers
 * sharing that module.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.Ac7DayTaskStatus
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayRewardNoGetBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.launch

class Home7DayRewardGetHintDialog : BaseDialogFragment<HomeDialogAc7dayRewardNoGetBinding>() {

    /**
     * Taken from the activity's ViewModelProvider, so the dialog shares this instance with its
     * host activity.
     */
    private lateinit var module: Home7DayModule

    override fun initData(bundle: Bundle?) {
        module = ViewModelProvider(requireActivity()).get(Home7DayModule::class.java)
        // The id of the started sound is handed to the module to hold.
        module.addSoundId(SoundHelper.playSound(R.raw.home_ac_7day_get_reward_hint_normal))
        ImageLoadUtil.loadImage(binding.ivBg, context, R.drawable.home_ac_7day_reward_no_get)
        ViewClickUtil.setOnSingleClickListener(binding.btnReward) {
            AnalyseUtil.appClick {
                this["${"$"}screen_name"] = "打卡活动页"
                this["${"$"}title" ] = "7天阅读打卡"
                this["topic_name"] = "一键领取弹窗"
                this["${"$"}element_name" ] = "一键领取"
            }
            // Stays empty when there is no activity info or no PENDING task, and is still passed
            // to claimRewards.
            val taskIds = ArrayList<String>()
            module.getAcInfo()?.taskList?.forEachIndexed { index, ac7 ->
                if (index != module.getAcInfo()!!.taskList.size) {
                    if (ac7.taskStatus == Ac7DayTaskStatus.PENDING) {
                        taskIds.add(ac7.taskId.toString())
                    }
                }
            }
            module.claimRewards(taskIds) {
                // Runs for both outcomes before the success check.
                dismiss()
                if (it) {
                    // Mark each claimed task as finished and publish the change
                    module.getAcInfo()?.taskList?.forEachIndexed { index, ac7 ->
                        if (index != module.getAcInfo()!!.taskList.size) {
                            if (ac7.taskStatus == Ac7DayTaskStatus.PENDING) {
                                // The suspending emit needs a coroutine, so the status change and
                                // emit run in this dialog's lifecycleScope.
                                lifecycleScope.launch {
                                    ac7.taskStatus = Ac7DayTaskStatus.FINISH
                                    module.getTaskInfoFlow().emit(ac7)
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    override fun setLayoutId() = R.layout.home_dialog_ac_7day_reward_no_get
}
