/*
 * Shows a seven-day reading check-in activity as a horizontal row of day cards followed by one
 * big-reward card, and keeps that screen in step with rewards and events. initData gets
 * Home7DayModule, registers with EventHelper, and starts two collectors. Each non-null value on
 * acInfoFlow redraws the whole screen: analytics, title, tips, cards, the hint button, then the
 * guide or voice prompt. Each value on taskInfoFlow patches only the matching card. The event
 * subscribers and click handlers all read module.acInfo, so they do nothing useful until the first
 * load has filled it.
 */
package com.jaltetro.huiben.home.ac7Day

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.DialogManager
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.bean.Ac7DayBigRewardStatus
import com.jaltetro.huiben.bean.Ac7DayInfoBean
import com.jaltetro.huiben.bean.Ac7DayStatus
import com.jaltetro.huiben.bean.Ac7DayTaskStatus
import com.jaltetro.huiben.event.BuyVipEvent
import com.jaltetro.huiben.event.Update7DayStatusEvent
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.AnswerFinishEvent
import com.jaltetro.huiben.home.databinding.HomeActivityAc7dayBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.AudioServiceLocator
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.JServiceLocator
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DimenUtils
import com.jaltetro.huiben.util.EventHelper
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.TinDeviceInfo
import com.jaltetro.huiben.util.singleClick
import com.jaltetro.huiben.widget.GuidePopup
import dialogs.Ac7DayDialogService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.chad.library.adapter.base.entity.MultiItemEntity
import logging.Logger2 as AppLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class Home7DayActivity : BaseActivity<HomeActivityAc7dayBinding>() {
    /**
     * Assigned in initData; the event subscribers check isInitialized before touching it.
     */
    lateinit var module: Home7DayModule
    private val adapter = Home7DayAdapter()
    /**
     * Read once per activity instance. clearGuideFlag later stores false, but this cached value
     * stays true, so guideStarted is what stops the guide from running twice in one visit.
     */
    val needShowGuide by lazy { AniBookUserStorage.getBoolean("isNeedShowAc7DayGuide", true) }
    private var guideStarted = false
    /**
     * Sent as the referrer in the screen-view analytics of every full render.
     */
    private var referrer = ""

    override fun setLayoutId(): Int {
        return R.layout.home_activity_ac_7day
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to this activity, so the same module instance is returned across configuration
        // changes.
        module = ViewModelProvider(this).get(Home7DayModule::class.java)
        referrer = intent.getStringExtra("referrer") ?: ""
        // Paired with the unregister call in onDestroy.
        EventHelper.register(this)
        with(binding) {
            ivRules.singleClick {
                // Until activity info has loaded, this click neither logs nor opens the rules
                // dialog.
                module.acInfo?.let {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "打卡活动页")
                        put("\$title", "7天阅读打卡")
                        put("custom_state", it.userAcInfo.userActivityStatus.tag)
                        put("\$element_name", "活动规则")
                    }
                    JServiceLocator.get()?.getRulesDialog()?.show()
                }
            }
            ivBack.setClickCallback {
                // Analytics are only sent once info has loaded, but the screen closes either way.
                module.acInfo?.let {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "打卡活动页")
                        put("\$title", "7天阅读打卡")
                        put("custom_state", it.userAcInfo.userActivityStatus.tag)
                        put("\$element_name", "返回")
                    }
                }
                finishAfterTransition()
            }
        }
        initRecyclerView()

        // Reloads activity info whenever the module's refresh signal fires for this lifecycle
        // owner.
        module.observeRefresh(this) { module.refreshAcInfo() }
        listenerGetData()
        listenerGetReward()
    }

    private fun initRecyclerView() {
        with(binding.recyclerView) {
            adapter = this@Home7DayActivity.adapter
            layoutManager = LinearLayoutManager(this@Home7DayActivity, RecyclerView.HORIZONTAL, false)
        }
    }

    private fun listenerGetData() {
        lifecycleScope.launch {
            // Collection lives in lifecycleScope, so it stops when the activity is destroyed.
            module.acInfoFlow.collect { bean ->
                if (bean == null) {
                    AppLogger.debug("网络异常")
                    return@collect
                }
                handleBaseInfo(bean)
                setItems(bean)
                handleTaskHintBtn(bean)
                showUserGuide(bean)
            }
        }
    }

    private fun listenerGetReward() {
        lifecycleScope.launch {
            module.taskInfoFlow.collect { info ->
                adapter.data.find { item -> (item as Home7DayItemBean).taskInfo.taskId == info.taskId }?.let {
                    // A re-point reward adds its count to the local compensation total and redraws
                    // the re-point display without a reload.
                    if (it is Home7DayItemBean && it.taskInfo.firstReward.isRepointReward) {
                        module.acInfo?.apply {
                            compensate.addRePointNum(it.taskInfo.firstReward.rewardCount)
                            module.renderRepoint(this@Home7DayActivity, this)
                        }
                    }
                    if (it is Home7DayItemBean && it.taskInfo.firstReward.isVip) {
                        // An existing VIP gets a refresh of VIP info; otherwise a temporary VIP is
                        // added to the locally held user info.
                        if (module.userService.isVip()) {
                            module.userService.refreshVipInfo { }
                        } else {
                            module.userService.getUserInfo()?.addTempVip()
                        }
                    }
                    val index = adapter.data.indexOf(it)
                    adapter.notifyItemChanged(index)
                    info.taskStatus = Ac7DayTaskStatus.FINISH
                    // If the rewarded task is today's task, the hint button switches to its
                    // finished image and stops taking clicks.
                    module.acInfo?.todayTaskInfo?.let { todayTa ->
                        if (info.taskId == todayTa.taskId) {
                            binding.ivHintBtn.setImageResource(R.drawable.home_ac_7day_hint_btn1)
                            binding.ivHintBtn.isEnabled = false
                        }
                    }
                    module.acInfo?.let { acBean ->
                        if (acBean.userAcInfo.userActivityStatus == Ac7DayStatus.NOT_PARTICIPATE) {
                            acBean.userAcInfo.userActivityStatus = Ac7DayStatus.PROCESSING
                            module.renderTitleFor(this@Home7DayActivity, acBean)
                        }
                    }
                }
            }
        }
    }

    private fun showGuidePopup() {
        val popup = GuidePopup(this)
        // Returns null when card 0 is not laid out, in which case no popup is shown.
        val anchor = (binding.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(0)
            ?.findViewById<View>(R.id.acBtn)?.findViewById<View>(R.id.tvContent)
        if (anchor != null) {
            // Placed 30dp to the right of and 45dp above the default drop-down position.
            popup.showAsDropDown(
                anchor,
                DimenUtils.dp2px(30), -DimenUtils.dp2px(45),
                Gravity.TOP
            )
        }
    }

    private fun clearGuideFlag() {
        AniBookUserStorage.putBoolean("isNeedShowAc7DayGuide", false)
    }

    private fun showUserGuide(acBean: Ac7DayInfoBean) {
        // While the first-time guide is still running with its mask shown, a refresh returns here
        // so no other sound or scroll interrupts it.
        if (needShowGuide && guideStarted && binding.guideMask.visibility == View.VISIBLE) return
        // First-time guide: pause playback, mask the screen, scroll to the big-reward card, play
        // the intro sounds, then wait 14 seconds before showing day one.
        if (needShowGuide && !guideStarted) {
            guideStarted = true
            ServiceLocator.get()?.pause()
            binding.guideMask.visibility = View.VISIBLE
            binding.recyclerView.scrollToPosition(adapter.data.size - 1)
            lifecycleScope.launch {
                module.playSound(SoundHelper.getRawPath(R.raw.home_ac_7day_gift_anim))
                AudioServiceLocator.get()?.play(R.raw.home_ac_7day_guide_1, false)
                Dispatchers.IO
                // If the activity is destroyed during this wait, the coroutine is cancelled before
                // clearGuideFlag, so the guide runs again on the next visit.
                delay(14000)
                binding.recyclerView.scrollToPosition(0)
                binding.guideMask.visibility = View.GONE
                handleNoStartSound()
                clearGuideFlag()
            }
            // Ends here so the normal prompt below does not also play on the guide pass.
            return
        }
        // A user who has not started hears the start prompt and sees the popup on the first card.
        if (acBean.userAcNotStart()) {
            handleNoStartSound()
            return
        }
        acBean.todayTaskInfo?.let {
            if (!it.todayTaskFinish()) {
                module.playSound(SoundHelper.getRawPath(R.raw.home_ac_7day_guide_3))
            }
        }
        (binding.recyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(acBean.userAcInfo.curAcIndex - 1, 0)
    }

    private fun handleNoStartSound() {
        lifecycleScope.launch {
            module.playSound(SoundHelper.getRawPath(R.raw.home_ac_7day_guide_2))
            binding.recyclerView.scrollToPosition(0)
            // The short wait gives the scroll to position 0 time to lay out the first card before
            // showGuidePopup looks for it.
            withContext(Dispatchers.IO) {
                delay(400)
            }
            showGuidePopup()
        }
    }

    private fun checkAnswerReply() {
        // Waits until the activity is resumed, since the answer event can arrive while another
        // screen is in front.
        lifecycleScope.launchWhenResumed {
            module.acInfo?.let { bean ->
                bean.todayTaskInfo?.let {
                    // The reply dialog opens only for today's task when it is still started or not
                    // started and its answers are already done.
                    if (it.taskStatus == Ac7DayTaskStatus.START || it.taskStatus == Ac7DayTaskStatus.NOT_START) {
                        if (it.answerAlreadyFinish()) {
                            DialogManager.get(Ac7DayDialogService::class.java)
                                .createAnswerReplyDialog(it).show()
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerFinish(event: AnswerFinishEvent) {
        checkAnswerReply()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyVipEvent(event: BuyVipEvent) {
        // An event can arrive before initData has assigned the module.
        if (!this::module.isInitialized) {
            AppLogger.info("module 为空")
            return
        }
        module.refreshAcInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAcInfo(event: Update7DayStatusEvent) {
        if (!this::module.isInitialized) {
            AppLogger.info("module 为空")
            return
        }
        if (event.isComplete()) {
            // The last list item is the big-reward card built in setItems; it is marked finished
            // locally and the module is told with the activity id, or an empty id if none.
            adapter.data.last().run {
                (this as BigDayItemBean).userAcInfo.userActFinalRewardStatus =
                    Ac7DayBigRewardStatus.FINISH
                val activityId = module.acInfo?.userAcInfo?.activityId ?: ""
                module.markBigRewardFinish(activityId)
            }
        }
        if (event.isRepointSuccess()) {
            module.acInfo?.let { module.renderRepoint(this, it) }
        }
        // Rebinds every card, since the changes above can touch any of them.
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    fun handleBaseInfo(acBean: Ac7DayInfoBean) {
        val idList = JSONArray()
        // Only tasks up to the current day are logged, each as "<taskIndex>_<status tag>"; with
        // curAcIndex 3, tasks 1 to 3 are listed.
        acBean.taskList.forEach {
            if (it.taskIndex <= acBean.userAcInfo.curAcIndex) {
                idList.put(it.taskIndex.toString() + "_" + it.taskStatus.tag)
            }
        }
        if (acBean.userAcInfo.userActFinalRewardStatus == Ac7DayBigRewardStatus.PENDING) {
            idList.put("8" + "_" + "领取奖励")
        }
        AnalyseUtil.appViewScreen({
            put("\$screen_name", "打卡活动页")
            put("\$title", "7天阅读打卡")
            put("custom_state", acBean.userAcInfo.userActivityStatus.tag)
            put("course_stage", "第" + acBean.userAcInfo.curAcIndex + "天")
            put("\$referrer", referrer)
        }, {
            put("material_ids", idList)
        })
        with(binding) {
            module.renderTitleFor(this@Home7DayActivity, acBean)
            module.renderRepoint(this@Home7DayActivity, acBean)
            // Past day 7 there is no daily task to jump to, so the hint button is hidden.
            if (acBean.userAcInfo.curAcIndex > 7) ivHintBtn.visibility = View.GONE
            tvEndTime.text = "活动结束时间：".plus(acBean.userAcInfo.activityEndTime)
            module.getTipText(acBean).apply {
                // A blank tip hides the tip view instead of showing empty text.
                if (isBlank()) tvTips.visibility = View.GONE
                else tvTips.text = this
            }
        }
        // When the activity has ended, at most one reward dialog opens: the regular reward if
        // uncollected, otherwise the big reward if uncollected.
        if (acBean.userAcInfo.userActivityStatus == Ac7DayStatus.OVER) {// 活动到期
            if (acBean.isRewardNoGet()) {
                JServiceLocator.get()?.getRewardDialog()?.show()
            } else if (acBean.isBigRewardNoGet()) {
                DialogManager.get(Ac7DayDialogService::class.java).createBigRewardDialog(acBean.userAcInfo).show()
            }
        }
    }

    private fun handleTaskHintBtn(acBean: Ac7DayInfoBean) {
        // Once the activity has ended, the whole hint area is hidden, not just the button.
        if (acBean.userAcInfo.userActivityStatus == Ac7DayStatus.OVER) {
            AppLogger.debug("活动已结束")
            binding.layoutHint.visibility = View.GONE
            return
        }
        // When the big reward is pending or finished, only the button is hidden.
        if (acBean.userAcInfo.userActFinalRewardStatus == Ac7DayBigRewardStatus.FINISH
            || acBean.userAcInfo.userActFinalRewardStatus == Ac7DayBigRewardStatus.PENDING
        ) {
            binding.ivHintBtn.visibility = View.GONE
            return
        }
        val todayTaskInfo = acBean.todayTaskInfo ?: let {
            AppLogger.info("当天任务未空")
            return
        }
        // Image reflects today's status at render time; listenerGetReward switches it when today's
        // reward arrives.
        binding.ivHintBtn.setImageResource(if (todayTaskInfo.taskStatus == Ac7DayTaskStatus.FINISH) R.drawable.home_ac_7day_hint_btn1 else R.drawable.home_ac_7day_hint_btn)
        // The listener is set again on every render; the status is read when the button is
        // clicked, not when it is bound.
        binding.ivHintBtn.singleClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "打卡活动页")
                put("\$title", "7天阅读打卡")
                put("course_stage", "第" + acBean.userAcInfo.curAcIndex + "天")
                put("\$element_name", "立即完成")
            }
            when (val status = todayTaskInfo.taskStatus) {
                Ac7DayTaskStatus.START, Ac7DayTaskStatus.NOT_START -> {
                    module.handleTaskClick(this, todayTaskInfo)
                }
                Ac7DayTaskStatus.PENDING -> module.showTaskDialog(todayTaskInfo)
                else -> {
                    AppLogger.debug("其它状态，$status")
                }
            }
        }
    }

    private fun setItems(acBean: Ac7DayInfoBean) {
        // Card backgrounds are taken by list position from a pad or phone array; a missing index
        // yields resource id 0.
        val bgs = if (TinDeviceInfo.isPad()) {
            resources.obtainTypedArray(R.array.home_ac_7day_bgs_pad)
        } else {
            resources.obtainTypedArray(R.array.home_ac_7day_bgs)
        }
        val items = acBean.taskList.mapIndexed { index, bean ->
            Home7DayItemBean(bean, bgs.getResourceId(index, 0))
        }
        val newItems = arrayListOf<MultiItemEntity>()
        newItems.addAll(items)
        // The big-reward card takes the next background index, so with 7 tasks it uses index 7.
        newItems.add(BigDayItemBean(acBean.userAcInfo, bgs.getResourceId(newItems.size, 0)))
        // Recycled only after every lookup, since a TypedArray must not be read once recycled.
        bgs.recycle()
        // Replaces the whole list on every render rather than updating cards one by one.
        adapter.setNewInstance(newItems)
    }
}
