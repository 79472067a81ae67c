/*
 * Shows one day's task reward in the seven-day activity and lets the user claim it. After ARouter
 * injects taskInfo, the dialog reports analytics, shows the first reward's name and icon, and
 * plays a sound. If the reward needs a delivery address, claiming opens the address page through
 * the shared Home7DayModule. Otherwise the module claims it by task id, and on success the task is
 * marked finished and published on taskInfoFlow.
 */
package com.jaltetro.huiben.home.ac7Day

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.jaltetro.huiben.bean.Ac7DayTaskStatus
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayGetRewardBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.launch
import logging.Logger2 as AppLogger

@Route(path = "/home/getReward")
class Home7DayGetRewardDialog : BaseDialogFragment<HomeDialogAc7dayGetRewardBinding>() {
    @Autowired(name = "taskInfo")
    lateinit var taskInfo:Ac7DayTaskInfo

    private lateinit var module: Home7DayModule

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(requireActivity()).get(Home7DayModule::class.java)
        // Has to come before every read of taskInfo, which is lateinit.
        ARouter.getInstance().inject(this)
        AnalyseUtil.appClick {
            put("\$screen_name", "打卡活动页")
            put("\$title", "7天阅读打卡")
            put("content_title", "奖励弹窗")
            // The day label is built from taskIndex; for example, taskIndex 3 gives "第3天".
            put("content_id", "第${taskInfo.taskIndex}天")
        }
        binding.rewardDescText.setText("获得${taskInfo.getFirstReward().name}")
        ImageLoadUtil.loadImage(binding.ivReward, context, taskInfo.getFirstReward().rewardIconUrl)
        module.addSoundId(SoundHelper.play(R.raw.home_ac_7day_get_reward_success_virtual))
        ViewClickUtil.singleClick(binding.btnReward){
            SoundHelper.play(R.raw.home_ac_7day_get_reward_click)
            //领取奖励
            toGetReward()
        }
    }

    private fun toGetReward() {
        val award = taskInfo.getFirstReward()
        if (award.isNeedWriteAddress) {
            // 领取奖励，需要填写收货地址
            module.openAddressPage(award.name)
        }else{
            // claimRewards takes task ids as strings, and only this task's id goes in; for
            // example, taskId 12 becomes ["12"].
            val list = ArrayList<String>().apply {
                add(taskInfo.taskId.toString())
            }
            module.claimRewards(list) { success ->
                if (success) {
                    // 领取奖励成功
                    taskInfo.taskStatus = Ac7DayTaskStatus.FINISH
                    // taskStatus is set to FINISH just before this, so the object published on the
                    // flow already carries the finished status.
                    lifecycleScope.launch { module.taskInfoFlow.emit(taskInfo) }
                    dismiss()
                } else {
                    // On failure the dialog stays open and only a log line is written, naming the
                    // task id and task name.
                    AppLogger.i("领取奖励失败，taskID = ${taskInfo.taskId}, name = ${taskInfo.taskName}")
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.home_dialog_ac_7day_get_reward
    }
}
