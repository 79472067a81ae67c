/*
 * Dialog opened through the ARouter path "/home/answerStep" that shows one day's reward and its
 * task steps. ARouter injection fills taskInfo from the "taskInfo" argument; that value then
 * drives the texts, the step indicators and the action button. The button's action depends on
 * taskStatus. Each action is handed to the activity-scoped Home7DayModule, and the dialog then
 * closes. Analytics events read module.acInfo and are skipped when it is null.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.Ac7DayStatus
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.jaltetro.huiben.bean.Ac7DayTaskStatus
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayAnswerBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.clickNoRepeat
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 7天奖励
 */
@Route(path = "/home/answerStep")
class Home7DayRewardDescDialog : BaseDialogFragment<HomeDialogAc7dayAnswerBinding>() {

    /**
     * Assigned only by the inject call in initData; if the argument is missing the field stays
     * unset, and the first read throws UninitializedPropertyAccessException.
     */
    @Autowired(name = "taskInfo")
    lateinit var taskInfo: Ac7DayTaskInfo

    private lateinit var module: Home7DayModule

    override fun setLayoutId(): Int = R.layout.home_dialog_ac_7day_answer

    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(requireActivity()).get(Home7DayModule::class.java)
        // Injection must happen before anything reads taskInfo, including the analytics block just
        // below.
        ARouter.getInstance().inject(this)
        module.acInfo?.let {
            AnalyseUtil.appViewScreen {
                put("\$screen_name", "打卡活动页")
                put("\$title", "7天阅读打卡")
                put(
                    "content_title",
                    "奖励详情_第${it.userAcInfo.curAcIndex}天"
                )
                // NOT_PARTICIPATE gives "待开启". Otherwise the first unfinished step of the first
                // two decides the state. For example, step 0 finished and step 1 not gives "想一想".
                // stepList must be non-empty, and it must have two entries once the first step is
                // finished.
                if(it.userAcInfo.userActivityStatus==Ac7DayStatus.NOT_PARTICIPATE){
                    put("custom_state", "待开启")
                }else{
                    put(
                        "custom_state",
                        if(!taskInfo.stepList.first().isFinish()){
                            "读一读"
                        }else if(!taskInfo.stepList[1].isFinish()){
                            "想一想"
                        }else{
                            "完成"
                        }
                    )
                }
            }
        }
        binding.contentText.text = taskInfo.firstReward.desc
        binding.ivClose.clickNoRepeat {
            dismiss()
        }

        binding.btn.text = taskInfo.taskStatus.tag
        // The button is enabled for every status except NOT_START and FINISH; PENDING, for
        // example, is enabled.
        binding.btn.isEnabled =
            taskInfo.taskStatus != Ac7DayTaskStatus.NOT_START && taskInfo.taskStatus != Ac7DayTaskStatus.FINISH
        // LACK_COMPENSATE_CLOCK_IN stays enabled but looks disabled, so a tap still reaches the
        // branch that shows the timeout dialog.
        if (taskInfo.taskStatus == Ac7DayTaskStatus.LACK_COMPENSATE_CLOCK_IN) {
            binding.btn.setBackgroundResource(R.drawable.base_btn_common_disable)
            binding.btn.setTextColor(requireContext().getColor(R.color.base_A3A3A3))
            binding.btn.setPadding(0, 0, 0, 0)
        }
        binding.bgImage.setBackgroundResource(R.drawable.base_ms_dialog_bg)
        // The look and line indicators follow the first step and the answer indicator follows the
        // last; a one-step list drives all three from the same step.
        binding.lookImage.isSelected = taskInfo.stepList.first().isFinish()
        binding.answerImage.isSelected = taskInfo.stepList.last().isFinish()
        binding.lineImage.isSelected = taskInfo.stepList.first().isFinish()
        binding.titleText.text = taskInfo.firstReward.name
        binding.btn.clickNoRepeat {
            // Each branch logs first and passes requireContext() to the module before dismiss(),
            // while the fragment is still attached. Any status not matched leaves the dialog open.
            if (taskInfo.taskStatus == Ac7DayTaskStatus.PENDING) {
                clickPoint("领取奖励")
                module.rewardOrTaskClock(taskInfo)
                dismiss()
            } else if (taskInfo.taskStatus == Ac7DayTaskStatus.START) {
                clickPoint("去完成")
                module.handleTaskClick(requireContext(), taskInfo)
                dismiss()
            } else if (taskInfo.taskStatus == Ac7DayTaskStatus.COMPENSATE_CLOCK_IN) {
                clickPoint("去补卡")
                module.onRepointClick(requireContext(), taskInfo)
                dismiss()
            } else if (taskInfo.taskStatus == Ac7DayTaskStatus.LACK_COMPENSATE_CLOCK_IN) {
                clickPoint("缺卡")
                module.showRepointTimeoutDialog(requireContext())
                dismiss()
            }

        }
    }

    /**
     * Records a click tagged with the activity status and the current day index; nothing is sent
     * while acInfo is null.
     */
    private fun clickPoint(str:String){
        module.acInfo?.let {
            AnalyseUtil.appClick {
                put("\$screen_name", "打卡活动页")
                put("\$title", "7天阅读打卡")
                put("custom_state", it.userAcInfo.userActivityStatus.tag)
                put(
                    "topic_name",
                    "奖励详情_第${it.userAcInfo.curAcIndex}天"
                )
                put("\$element_name", str)
            }
        }
    }
}
