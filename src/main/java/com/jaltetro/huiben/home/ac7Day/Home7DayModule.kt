/*
 * Backs the seven-day reading check-in screen: it loads the activity info, claims daily and final
 * rewards, spends make-up check-ins, and binds the title and make-up-count views of
 * Home7DayActivity. Each network call runs on NetManager's scope on the IO dispatcher with a
 * CoroutineExceptionHandler, and the loading dialog is shown and hidden through viewModelScope on
 * the main thread. loadAcInfo must succeed first, because onRepointClick and the dialogs' day
 * index read the cached acInfo, which is null until then. Sound ids from every played clip are
 * kept so that onCleared can stop them.
 */
package com.jaltetro.huiben.home.ac7Day

import ac7day.Ac7DayApi
import ac7day.AddressFillDialog
import android.content.Context
import android.graphics.drawable.VectorDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.DialogLauncher
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.base.DismissListener as DialogDismissListener
import com.jaltetro.huiben.bean.Ac7DayBigRewardStatus
import com.jaltetro.huiben.bean.Ac7DayInfoBean
import com.jaltetro.huiben.bean.Ac7DayStatus
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.jaltetro.huiben.bean.Ac7DayTaskStatus
import com.jaltetro.huiben.event.Update7DayStatusEvent
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.content.pop.Ac7DayChain
import com.jaltetro.huiben.home.data.AC7DayRePointBody
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ReadServiceLocator
import com.jaltetro.huiben.service.jservice.LoadingServiceLocator
import com.jaltetro.huiben.service.jservice.ServiceLocator
import com.jaltetro.huiben.service.jservice.WebServiceLocator
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.EnvUtil
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLogger
import org.greenrobot.eventbus.EventBus
import java.net.URLEncoder

class Home7DayModule : BaseModule() {

    /**
     * Ids returned by SoundHelper.playSound, kept so releaseSounds can stop each clip; ids are
     * appended and never removed.
     */
    private val soundIds = ArrayList<Int>()

    /**
     * The environment is checked once, on first access, and the chosen base URL is reused by every
     * openAddressPage call.
     */
    private val addressUrl: String by lazy {
        if (EnvUtil.isTestEnv()) "https://h5-test.example/innovation-h5/huiben/Christmas/Address/?activity=7days"
        else "https://h5.example/innovation-h5/huiben/Christmas/Address/?activity=7days"
    }

    /**
     * Last activity info from loadAcInfo, or null before the first load or after a failed one;
     * onRepointClick does nothing while it is null.
     */
    var acInfo: Ac7DayInfoBean? = null

    val userService: IUserService by lazy {
        DialogLauncher.manager.getService(UserServiceRoute::class.java).getUserService()
    }

    /**
     * With no replay, a value emitted while nothing collects is dropped, so a late collector must
     * read acInfo instead.
     */
    val acInfoFlow: MutableSharedFlow<Ac7DayInfoBean?> = MutableSharedFlow()

    val taskInfoFlow: MutableSharedFlow<Ac7DayTaskInfo?> = MutableSharedFlow()

    val scope = MainScope()


    /**
     * The lazy value is computed once, so if the service or its dialog is null, showing and
     * dismissing stay no-ops for this module's lifetime.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        LoadingServiceLocator.getLoadingService()?.createLoadingDialog()
    }

    /**
     * Runs through viewModelScope, whose dispatcher is the main thread, so it can be called from
     * the IO coroutines below.
     */
    private fun dismissLoading() {
        viewModelScope.launch {
            loadingDialog?.dismiss()
        }
    }

    private fun showLoading() {
        viewModelScope.launch {
            // Skips show while the dialog is already visible, so overlapping requests do not show
            // it twice.
            if (loadingDialog?.isVisible == true) {
                return@launch
            }
            loadingDialog?.show()
        }
    }

    fun loadAcInfo() {
        showLoading()
        // On any failure the cache is cleared and null is emitted, so collectors can tell a failed
        // load from a pending one.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            NetManager.instance.scope.launch {
                acInfo = null
                acInfoFlow.emit(null)
                dismissLoading()
            }
        }

        NetManager.instance.scope.launch(Dispatchers.IO + exceptionHandler) {
            val data =
                NetManager.instance.retrofit.create(Ac7DayApi::class.java).getAcInfo().data
            // Loading is dismissed before the cache is set and the value is emitted, so collectors
            // may run with the dialog already gone.
            dismissLoading()
            acInfo = data
            acInfoFlow.emit(data)
        }
    }

    /**
     * Claims the final reward; failures only produce a log line or a toast, and nothing is
     * returned to the caller.
     */
    fun receiveBigReward(activityID: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            AppLogger.info("领取终极奖励失败")
        }
        NetManager.instance.scope.launch(Dispatchers.IO + exceptionHandler) {
            val response = NetManager.instance.retrofit.create(Ac7DayApi::class.java).getBigReward(activityID)
            val result = response.data
            // A closed activity is checked before the result, and the current screen is closed
            // only when it is the check-in activity itself.
            if (response.subCode == "ACT_CLOSED") {
                if (ActivityUtils.getTopActivity().javaClass == Home7DayActivity::class.java) {
                    ToastUtil.show("活动已结束，谢谢您的参加！")
                    ActivityUtils.getTopActivity().finish()
                }
            } else if (result != true) {
                AppLogger.info("领取终极奖励失败")
            }else{
                ToastUtil.show("领取成功")
            }
        }
    }

    // 领取奖励
    fun claimRewards(taskIds: List<String>, callback: (Boolean) -> Unit) {
        // An empty list makes no request and reports false right away.
        if (taskIds.isEmpty()) {
            callback(false)
            return
        }
        // Joins the ids with commas and then drops the last one, e.g. ["3", "5"] builds "3,5," and
        // is cut to "3,5".
        var taskStr = ""
        taskIds.forEach {
            taskStr += "$it,"
        }
        taskStr = taskStr.substring(0, taskStr.length - 1)
        showLoading()
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            NetManager.instance.scope.launch {
                callback(false)
                dismissLoading()
            }
        }
        NetManager.instance.scope.launch(Dispatchers.IO + exceptionHandler) {
            val response = NetManager.instance.retrofit.create(Ac7DayApi::class.java).getReward(taskStr)
            val result = response.data
            dismissLoading()
            withContext(Dispatchers.Main) {
                // When the activity has closed, the screen is finished and callback is never
                // invoked, so callers must not wait on it.
                if (response.subCode == "ACT_CLOSED") {
                    if (ActivityUtils.getTopActivity().javaClass == Home7DayActivity::class.java) {
                        ToastUtil.show("活动已结束，谢谢您的参加！")
                        ActivityUtils.getTopActivity().finish()
                    }
                } else {
                    // A null or false data field reports false.
                    callback(result == true)
                }
            }
        }
    }

    /**
     * Stops the tracked sounds and cancels scope when the module is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        releaseSounds()
        scope.cancel()
    }

    /**
     * Builds the hint line above the task list from the current day index, which is 1-based.
     */
    fun getRewardHint(acBean: Ac7DayInfoBean): String {
        // Past day 7, a run with a missed day or an unfinished final reward shows the
        // consecutive-days hint; for instance curAcIndex 8 with a missed day takes this branch.
        if ((acBean.hasNotSignState() ||
                    acBean.userAcInfo.userActFinalRewardStatus != Ac7DayBigRewardStatus.FINISH) &&
            acBean.userAcInfo.curAcIndex > 7
        ) {
            return "连续打卡7天不缺卡，即可获得小熊文具大礼包终极奖励"
        }
        val dayRewardStatus = if (acBean.userAcInfo.curAcIndex > 7) {
            // Past day 7 with every day checked in and the final reward finished, no hint is
            // shown.
            return ""
        } else {
            // Day n reads taskList[n - 1], so curAcIndex must lie between 1 and taskList.size.
            acBean.taskList[acBean.userAcInfo.curAcIndex - 1]
        }
        val firstReward = dayRewardStatus.firstReward
        // E.g. on day 2 with a non-VIP reward whose rewardCount is 3, the line ends in the reward
        // name followed by "x3"; a count of 1 or a VIP reward adds no suffix.
        return "今天是打卡任务第${acBean.userAcInfo.curAcIndex}天，" +
                "任务完成可获得${firstReward.name}" +
                ((if (firstReward.rewardCount != 1 && !firstReward.isVip) {
                    "x" + firstReward.rewardCount
                } else {
                    ""
                }))
    }

    private fun getStatusColor(activity: Home7DayActivity, status: Ac7DayStatus): Int {
        // The when covers each Ac7DayStatus value, so a new status value requires a new colour
        // here.
        return when (status) {
            Ac7DayStatus.NOT_PARTICIPATE -> {
                activity.getColor(R.color.base_FB9B2C)
            }

            Ac7DayStatus.PROCESSING -> {
                activity.getColor(R.color.base_88D10D)
            }

            Ac7DayStatus.OVER -> {
                activity.getColor(R.color.base_D1C191)
            }
        }
    }

    /**
     * Wires the make-up animation to the VIP dialog; it is bound only when no make-up check-ins
     * are left and none were received.
     */
    private fun bindPointClick(activity: Home7DayActivity, bean: Ac7DayInfoBean) {
        val binding = activity.binding
        ViewClickUtil.setOnSingleClick(binding.svgPointNum, isPlaySound = false) {
            //当前剩余补卡次数大于0次时不能点击补卡
            if (bean.compensate.remainingTimes > 0) return@setOnSingleClick
            // The click sound is played here, and not by setOnSingleClick, so that ignored taps
            // stay silent.
            SoundHelper.instance.playClick()
            // The analytics event uses the latest acInfo and is skipped if it is null; the VIP
            // dialog still opens.
            acInfo?.let {
                AnalyseUtil.instance.appClick {
                    this["\$screen_name"] = "打卡活动页"
                    this["\$title"] = "7天阅读打卡"
                    this["custom_state"] = it.userAcInfo.userActivityStatus.tag
                    this["\$element_name"] = "去获得"
                }
            }
            ServiceLocator.getService()?.let {
                // 去获得
                it.createVipDialog()?.show()
            }
        }
    }

    /**
     * Sets the title background image and the status label with its tinted background.
     */
    fun bindTitle(ac: Home7DayActivity, acBean: Ac7DayInfoBean) {
        val binding = ac.binding
        //标题背景图
        with(binding.ivTitle) {
            ImageLoadUtil.loadImage(this, ac, acBean.userAcInfo.activityTitleBgImg)
        }
        //标题状态
        binding.tvTitleState.text = acBean.userAcInfo.userActivityStatus.tag
        //标题状态背景
        binding.tvTitleState.background =
            AppCompatResources.getDrawable(
                ac,
                R.drawable.home_ac_7day_title_state_bg
            ).let {
                // The cast assumes the resource inflates to a VectorDrawable; mutate gives this
                // view its own state, so the tint does not spread to other users of the same
                // resource.
                val drawable: VectorDrawable = it as VectorDrawable
                val mutateDrawable = drawable.mutate()
                mutateDrawable.setTint(
                    getStatusColor(
                        ac,
                        acBean.userAcInfo.userActivityStatus
                    )
                )
                return@let mutateDrawable
            }
    }

    /**
     * Shows one of three make-up states: the remaining count, the animation that leads to the VIP
     * dialog, or a grey "0次".
     */
    fun setItems(ac: Home7DayActivity, acBean: Ac7DayInfoBean) {
        val binding = ac.binding
        //当前剩余补卡次数
        if (acBean.compensate.remainingTimes > 0) {
            binding.tvPointNum.visibility = View.VISIBLE
            binding.svgPointNum.visibility = View.GONE
            binding.tvPointNum.text = acBean.compensate.remainingTimes.toString() + "次"
            val drawable =
                ac.getDrawable(
                    R.drawable.home_ac_7day_additional_sign_bg
                ) as VectorDrawable
            drawable.setTint(ac.getColor(R.color.base_F5CE69))
            binding.tvPointNum.background = drawable
            binding.tvPointNum.setTextColor(ac.getColor(R.color.base_FFFFFF))
        } else {
            //显示补卡按钮
            if (!acBean.compensate.isHasRceived) {
                binding.tvPointNum.visibility = View.INVISIBLE
                binding.svgPointNum.visibility = View.VISIBLE
                ImageLoadUtil.loadSvga(
                    binding.svgPointNum,
                    ac,
                    "file:///android_asset/home_sevenday_buka.svga"
                )
                bindPointClick(ac, acBean)

            } else {
                //显示补卡0次
                binding.tvPointNum.visibility = View.VISIBLE
                binding.svgPointNum.visibility = View.INVISIBLE
                val drawable =
                    ac.getDrawable(
                        R.drawable.home_ac_7day_additional_sign_bg
                    ) as VectorDrawable
                drawable.setTint(ac.getColor(R.color.base_DADADA))
                binding.tvPointNum.background = drawable
                binding.tvPointNum.text = "0次"
                binding.tvPointNum.setTextColor(ac.getColor(R.color.base_A3A3A3))
            }
        }
    }

    /**
     * Decides what a tap on a missed day does, using the cached acInfo and the task's make-up
     * deadline.
     */
    fun onRepointClick(context: Context, taskInfo: Ac7DayTaskInfo) {
        acInfo?.let {
            //如果活动未购买过会员并且剩余补卡次数为0次
            if (!it.compensate.isHasRceived && it.compensate.remainingTimes == 0) {
                AppLogger.debug("活动期间未购买过会员并且补卡次数未0")
                ServiceLocator.getService()?.createVipDialog()?.show()
            } else {
                // Chances were received but all are used, so the no-chances dialog is shown.
                if (it.compensate.remainingTimes == 0) {
                    AppLogger.debug("补卡次数未0")
                    soundIds.add(SoundHelper.instance.playSound(R.raw.home_ac_7day_repoint_fail_no_num))
                    DialogLauncher.manager.getService(AddressFillDialog::class.java).createTipDialog(
                        R.drawable.home_ac_7day_dialog_title_point_fail,
                        SpannableStringBuilder(Html.fromHtml(context.resources.getString(R.string.home_ac_7day_re_point_fail1))),
                        context.resources.getString(R.string.home_ac_7day_re_point_known),
                        curAcIndex = this.acInfo?.userAcInfo?.curAcIndex ?: 1,
                        statisticsPopupName = "补卡失败弹窗"
                    ).show()
                } else {
                    //补卡时间已过
                    if ((taskInfo.rePointEndTime ?: 0L) < System.currentTimeMillis()) {
                        AppLogger.debug("补卡时间失效")
                        soundIds.add(SoundHelper.instance.playSound(R.raw.home_ac_7day_repoint_fail_time_out))
                        DialogLauncher.manager.getService(AddressFillDialog::class.java).createTipDialog(
                            R.drawable.home_ac_7day_dialog_title_point_fail,
                            SpannableStringBuilder(Html.fromHtml(context.resources.getString(R.string.home_ac_7day_re_point_fail2))),
                            context.resources.getString(R.string.home_ac_7day_re_point_known),
                            curAcIndex = this.acInfo?.userAcInfo?.curAcIndex ?: 1,
                            statisticsPopupName = "超时补卡弹窗"
                        ).show()
                    }
                    //可以补卡
                    else {
                        // Only this branch calls the server; the earlier branches just show
                        // dialogs.
                        submitRepoint(taskInfo.taskId) {
                            //补卡失败
                            if (!it) {
                                AppLogger.info("补卡失败，taskId = ${taskInfo.taskId}, taskName = ${taskInfo.taskName}")
                                return@submitRepoint
                            }
                            soundIds.add(SoundHelper.instance.playSound(R.raw.home_ac_7day_repoint_success))
                            // The local count is lowered only after the server confirms; times is
                            // the value reducePointNum returns, and it fills the success text.
                            val times = this.acInfo?.compensate?.reducePointNum()
                            DialogLauncher.manager.getService(AddressFillDialog::class.java).createTipDialog(
                                R.drawable.home_ac_7day_dialog_title_point_success,
                                Html.fromHtml(
                                    context.getString(
                                        R.string.home_ac_7day_re_point_success,
                                        times
                                    )
                                ),
                                context.resources.getString(R.string.home_ac_7day_re_point_known),
                                curAcIndex = this.acInfo?.userAcInfo?.curAcIndex ?: 1,
                                statisticsPopupName = "补卡成功弹窗"
                            ).show()
                            // Marks the task pending locally, then posts the event so the screen
                            // reloads the task list from the server.
                            taskInfo.taskStatus = Ac7DayTaskStatus.PENDING
                            EventBus.getDefault().post(Update7DayStatusEvent(refreshTaskList = true))
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends the make-up request for one task and reports the outcome to callback on the main
     * thread.
     */
    private fun submitRepoint(taskId: Int, callback: (Boolean) -> Unit) {
        showLoading()
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            NetManager.instance.scope.launch {
                callback(false)
                dismissLoading()
            }
        }
        NetManager.instance.scope.launch(Dispatchers.IO + exceptionHandler) {
            val response = NetManager.instance.retrofit
                .create(Ac7DayApi::class.java)
                .rePoint(AC7DayRePointBody(taskId))
            // A null data field counts as failure.
            val result = response.data ?: false
            dismissLoading()
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    // 显示补卡超时弹窗
    fun showRepointTimeoutDialog(context: Context) {
        AppLogger.debug("活动期间未购买过会员并且补卡次数未0")
        soundIds.add(SoundHelper.instance.playSound(R.raw.home_ac_7day_repoint_fail_time_out))
        DialogLauncher.manager.getService(AddressFillDialog::class.java).createTipDialog(
            R.drawable.home_ac_7day_dialog_title_point_fail,
            SpannableStringBuilder(Html.fromHtml(context.resources.getString(R.string.home_ac_7day_re_point_fail2))),
            context.resources.getString(R.string.home_ac_7day_re_point_known),
            curAcIndex = this.acInfo?.userAcInfo?.curAcIndex ?: 1,
            statisticsPopupName = "超时补卡弹窗"
        ).show()
    }

    /**
     * Runs the Ac7DayChain check and calls callBack only when it passes.
     */
    fun checkConditions(
        ac: Home7DayActivity,
        callBack: () -> Unit
    ) {
        Ac7DayChain.companion.check(true) { it, _ ->
            if (!it) {
                soundIds.add(SoundHelper.instance.playSound(R.raw.home_ac_7day_no_conditions))
                DialogLauncher.manager.getService(AddressFillDialog::class.java).createHintDialog(
                    R.drawable.home_ac_7day_dialog_title_hint,
                    Html.fromHtml(
                        ac.getString(R.string.home_ac_7day_not_conditions)
                    ), "确定", false,
                    curAcIndex = this.acInfo?.userAcInfo?.curAcIndex ?: 1,
                    statisticsPopupName = "条件不符弹窗"
                ).apply {
                    setOnDismissListener(object : DialogDismissListener {
                        override fun onDismiss() {
                            ac.finishAfterTransition()
                        }
                    })
                }.show()
            } else {
                callBack()
            }
        }
    }

    /**
     * The optional callback runs when the task dialog is dismissed, not when it is shown.
     */
    fun showTaskDialog(taskInfo: Ac7DayTaskInfo, callback: (() -> Unit)? = null) {
        DialogLauncher.manager.getService(AddressFillDialog::class.java)
            .createTaskDialog(taskInfo).apply {
                setOnDismissListener(object : DialogDismissListener {
                    override fun onDismiss() {
                        callback?.invoke()
                    }
                })
            }.show()
    }

    /**
     * The task's stepList must not be empty, because first() throws on an empty list.
     */
    fun handleTaskClick(context: Context, taskInfo: Ac7DayTaskInfo) {
        val first = taskInfo.stepList.first()
        // 第一步已完成时弹出任务弹窗，否则打开绘本
        if (first.isFinish) {
            // A finished first step opens the completion dialog with the books of all steps.
            ServiceLocator.getService()
                ?.createTaskCompleteDialog(taskInfo, AniBookUtil.instance.getStepBooks(taskInfo.stepList))
                ?.show()
        } else {
            // Otherwise the first step's book opens with taskInfo attached; if that step has no
            // book, nothing happens.
            first.bookBean?.let {
                it.taskInfo = taskInfo
                ReadServiceLocator.getReadService()?.openBook(context, it)
            }
        }
    }

    fun openAddressPage(giftName: String) {
        // The gift name is form-encoded with the platform charset, so "A B" is sent as "A+B".
        val url = "$addressUrl&gift=${URLEncoder.encode(giftName)}"
        WebServiceLocator.getWebService()?.let {
            it.openWeb(url, "填写地址", isLandscape = false, isFullScreen = false)
        }
    }

    /**
     * Lets callers register sounds they play themselves, so releaseSounds stops those too.
     */
    fun addSoundId(id: Int) {
        soundIds.add(id)
    }

    /**
     * Stops every tracked sound; the list is not cleared, so calling it again stops the same ids
     * again.
     */
    fun releaseSounds() {
        soundIds.forEach {
            SoundHelper.instance.stop(it)
        }
    }

}
