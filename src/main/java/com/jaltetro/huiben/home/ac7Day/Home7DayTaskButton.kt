/*
 * A custom ConstraintLayout shows the check-in button on the 7-day reading screen, for either one
 * day's task or the final big reward, and routes clicks to the module of the hosting
 * Home7DayActivity. The public update calls post to the view's queue; the bind methods then stop
 * any countdown, reset the shared views, and pick a background, text, enabled flag and click
 * handler from the status. A task that can still be made up starts a one-second countdown in its
 * own MainScope and switches itself to the missed state when time runs out. The timer fields let a
 * countdown resume after the view is re-attached.
 */
package com.jaltetro.huiben.home.ac7Day

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ResourceUtils
import com.jaltetro.huiben.DialogLauncher
import com.jaltetro.huiben.bean.Ac7DayBigRewardStatus
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.jaltetro.huiben.bean.Ac7DayTaskStatus
import com.jaltetro.huiben.bean.UserAc7DayInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeWidgetAc7dayBtnBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.TimeFormatHelper
import com.jaltetro.huiben.util.click
import dialog.AddressFillDialog
import logging.Logger2 as AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Home7DayTaskButton(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {
    /**
     * Casts the view's context on every access, so this view only works directly inside
     * Home7DayActivity; any other context throws ClassCastException.
     */
    private val module: Home7DayModule
        get() = (context as Home7DayActivity).module
    /**
     * Reused buffer handed to TimeFormatHelper.formatTime on each countdown tick.
     */
    private val timeBuilder = StringBuilder()
    /**
     * Non-null only while a countdown coroutine is live; timerTask and timerEndTime remember what
     * to resume on re-attach.
     */
    private var timerScope: CoroutineScope? = null
    private var timerTask: Ac7DayTaskInfo? = null
    private var timerEndTime = 0L

    /**
     * Clears timerTask as well, so a countdown stopped here is never resumed by
     * onAttachedToWindow, unlike a detach.
     */
    private fun stopTimer() {
        timerScope?.cancel()
        timerScope = null
        timerTask = null
    }

    private val binding = HomeWidgetAc7dayBtnBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Posting defers binding to the UI thread, so callers may be on any thread.
     */
    fun updateTaskInfo(taskInfo: Ac7DayTaskInfo) {
        post {
            bindTaskState(taskInfo)
        }
    }

    fun updateBigReward(acUserInfo: UserAc7DayInfo, string: String? = null) {
        post {
            bindBigRewardState(acUserInfo, string)
        }
    }

    /**
     * Stops the countdown first so an old task's timer can't overwrite the text, then resets views
     * so each branch only sets what differs.
     */
    private fun bindBigRewardState(acUserInfo: UserAc7DayInfo, string: String?) {
        stopTimer()
        binding.completeImage.visibility = View.GONE
        binding.timePopText.visibility = View.INVISIBLE
        binding.tvContent.isEnabled = false

        val bgRes: Int
        // PENDING enables the address dialog click, FINISH shows the done image, and any other
        // status hides this whole view.
        when (acUserInfo.userActFinalRewardStatus) {
            Ac7DayBigRewardStatus.PENDING -> {
                visibility = View.VISIBLE
                bgRes = R.drawable.home_ac_7day_task_btn_get_reward
                binding.tvContent.isEnabled = true
                binding.tvContent.click {
                    trackClick("填写地址")
                    DialogLauncher[AddressFillDialog::class.java]
                        .withUserInfo(acUserInfo)
                        .show()
                }
            }

            Ac7DayBigRewardStatus.FINISH -> {
                bgRes = R.drawable.home_ac_7day_task_btn_complete
                binding.completeImage.visibility = View.VISIBLE
                visibility = View.VISIBLE
            }

            else -> {
                visibility = View.GONE
                bgRes = R.drawable.home_ac_7day_task_btn_complete
            }

        }
        binding.tvContent.background = ResourceUtils.getDrawable(bgRes)
        // A non-blank caller string overrides the status tag; null, empty or whitespace falls back
        // to the tag.
        if (string.isNullOrBlank()) {
            binding.tvContent.text = acUserInfo.userActFinalRewardStatus.tag
        } else {
            binding.tvContent.text = string
        }
    }

    /**
     * The click is reported only once module.acInfo is loaded; otherwise it is dropped. With
     * curAcIndex 3, course_stage becomes 第3天.
     */
    private fun trackClick(value: String) {
        // 获取7日阅读打卡活动数据
        val info = module.acInfo
        if (info != null) {
            // 埋点上报
            AnalyseUtil.appClick {
                this["\$screen_name"] = "打卡活动页"
                this["\$title"] = "7天阅读打卡"
                this["custom_state"] = info.userAcInfo.userActivityStatus.tag
                this["course_stage"] = "第${info.userAcInfo.curAcIndex}天"
                this["\$element_name"] = value

            }
        }
    }

    /**
     * clickable gathers what each branch wants and is applied last, after the text, because the
     * method starts with the button disabled.
     */
    private fun bindTaskState(taskInfo: Ac7DayTaskInfo) {
        stopTimer()
        binding.completeImage.visibility = GONE
        binding.timePopText.visibility = View.INVISIBLE
        binding.tvContent.isEnabled = false

        var clickable = false
        val bgRes: Int
        when (taskInfo.taskStatus) {
            // 待打卡：需要阅读
            Ac7DayTaskStatus.START -> {
                clickable = true
                bgRes = R.drawable.home_ac_7day_task_btn_get_reward
                setupReadClick(taskInfo)
            }
            // 已打卡
            Ac7DayTaskStatus.FINISH -> {
                bgRes = R.drawable.home_ac_7day_task_btn_complete
                binding.completeImage.visibility = VISIBLE
            }
            // 漏打卡
            Ac7DayTaskStatus.LACK_COMPENSATE_CLOCK_IN -> {
                clickable = true
                bgRes = R.drawable.home_ac_7day_task_btn_complete
                setupRePointDisableClick()
            }
            // 可补卡
            Ac7DayTaskStatus.COMPENSATE_CLOCK_IN -> {
                clickable = true
                bgRes = R.drawable.home_ac_7day_task_btn_repoint

                val info = module.acInfo
                val compensate = info?.compensate
                // The countdown is skipped only when compensate info exists with remainingTimes 0
                // and isHasRceived true; every other case, including missing acInfo, starts it.
                if (info != null
                    && compensate != null
                    && compensate.remainingTimes == 0
                ) {
                    // 补卡次数已用完且已领取补卡礼包时，不显示倒计时
                    if (module.acInfo?.compensate?.isHasRceived == true) {
                        binding.timePopText.visibility = View.INVISIBLE
                    } else {
                        binding.timePopText.visibility = View.VISIBLE
                        // 启动补卡倒计时
                        startTimer(
                            taskInfo.rePointEndTime ?: 0L,
                            taskInfo
                        )
                        AppLogger.log("缺卡，name = ${taskInfo.taskStatus.tag}")
                    }
                } else {
                    binding.timePopText.visibility = VISIBLE
                    // 启动补卡倒计时
                    startTimer(
                        taskInfo.rePointEndTime ?: 0L,
                        taskInfo
                    )
                    AppLogger.log("缺卡，name = ${taskInfo.taskStatus.tag}")
                }

                setupRepointClick(taskInfo)
            }
            // 待领取奖励
            Ac7DayTaskStatus.PENDING -> {
                clickable = true
                bgRes = R.drawable.home_ac_7day_task_btn_get_reward
                setupGetRewardClick(taskInfo)
            }

            else -> bgRes = R.drawable.home_ac_7day_task_btn_complete
        }
        binding.tvContent.background = ResourceUtils.getDrawable(bgRes)
        // Reads taskStatus after startTimer, so a task that has already expired shows the missed
        // tag here.
        binding.tvContent.text = taskInfo.taskStatus.tag
        binding.tvContent.isEnabled = clickable
    }

    // 切换为缺卡状态
    private fun showLackCompensateState(taskInfo: Ac7DayTaskInfo) {
        binding.timePopText.visibility = View.INVISIBLE
        binding.tvContent.isEnabled = false
        binding.tvContent.background = ResourceUtils.getDrawable(R.drawable.home_ac_7day_task_btn_complete)
        taskInfo.taskStatus = Ac7DayTaskStatus.LACK_COMPENSATE_CLOCK_IN
        binding.tvContent.text = taskInfo.taskStatus.tag
    }

    // ===== 缺卡 =====
    private fun setupRePointDisableClick() {
        // The missed-state button stays enabled and opens the timeout dialog rather than a make-up
        // flow.
        binding.tvContent.click {
            trackClick("缺卡")
            module.showRepointTimeoutDialog(context)
        }
    }

    // ===== 补卡倒计时 =====
    private fun startTimer(
        endTime: Long,
        taskInfo: Ac7DayTaskInfo
    ) {
        AppLogger.log("启动补卡倒计时，endTime = ${endTime}")
        stopTimer()
        module.scope.cancel()
        val runScope = MainScope()
        // count is the remaining milliseconds. For 5,500 ms the loop ticks five times, showing
        // 4,500 down to 500, then exits because 500 is not above 1000, so the missed state comes
        // up to a second early.
        var count = endTime - System.currentTimeMillis()
        AppLogger.log("totalMills = ${count}")
        if (count <= 0) {
            // 显示缺卡状态
            showLackCompensateState(taskInfo)
            return
        }
        // Stored only after the expiry check, so an already expired task is never kept for
        // resumption.
        timerScope = runScope
        timerTask = taskInfo
        timerEndTime = endTime

        // MainScope already runs on the main dispatcher, so the view updates and the final state
        // switch happen on the UI thread.
        runScope.launch {
            // 倒计时
            while (count > 1000) {
                delay(1000)
                count -= 1000
                withContext(Dispatchers.Main) {
                    binding.timePopText.text =
                        "${TimeFormatHelper.formatTime(count, timeBuilder)}后关闭打卡"
                }
            }
            // 到这里时，补卡已经过期
            timerTask = null
            showLackCompensateState(taskInfo)
        }
    }

    // ===== 领取奖励 =====
    private fun setupGetRewardClick(
        taskInfo: Ac7DayTaskInfo
    ) {
        binding.tvContent.click {
            trackClick("领取奖励")
            // 领取奖励
            module.receiveReward(taskInfo)
        }
    }

    // ===== 阅读 =====
    private fun setupReadClick(
        taskInfo: Ac7DayTaskInfo
    ) {
        binding.tvContent.click {
            trackClick("去完成")
            // 处理任务点击
            module.handleTaskClick(context, taskInfo)
        }
    }

    // ===== 补卡 =====
    private fun setupRepointClick(
        taskInfo: Ac7DayTaskInfo
    ) {
        binding.tvContent.click {
            trackClick("去补卡")
            module.onRepointClick(context, taskInfo)
        }
    }


    /**
     * Resumes only when a task is remembered and no scope is live, which happens after a detach;
     * the remaining time is recomputed from timerEndTime, so time spent detached counts.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val task = timerTask
        if (task != null && timerScope == null) {
            startTimer(timerEndTime, task)
        }
    }

    /**
     * Keeps timerTask and timerEndTime, unlike stopTimer, so the countdown can resume on
     * re-attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerScope?.cancel()
        timerScope = null
    }
}
