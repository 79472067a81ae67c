/*
 * Runs the question-and-answer stage of a 7-day reading check-in as a dialog with two question
 * pages in a ViewPager2. initData reads the task and starting step from the arguments and shares
 * the task with an activity-scoped Home7DayAnswerModule. It then builds one AddressFillDialog
 * fragment per question. The module's flows drive progress: stepFlow moves the pager or closes the
 * dialog, resultFlow marks a step finished and reports it, and recordFlow is fed after a
 * question's voice has played. A hint sound plays first and turns on automatic question playback
 * after four seconds, and onDestroy stops audio and posts status events.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.DialogManager
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.jaltetro.huiben.constant.AppConstant
import com.jaltetro.huiben.event.Update7DayStatusEvent
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.AnswerFinishEvent
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayAnswerPageBinding
import com.jaltetro.huiben.service.EllaSdkHolder
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.DimenUtils
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ViewClickUtil
import answer.AddressFillDialog
import logging.Logger2 as AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Step indices follow taskInfo.stepList: index 0 is the step before the questions, and 1 and 2 are
 * the two questions. Each pager position is one lower than its step index.
 */
class HomeAnswerPageDialog : BaseDialogFragment<HomeDialogAc7dayAnswerPageBinding>() {

    private lateinit var taskInfo: Ac7DayTaskInfo

    /**
     * Step currently shown; it starts from the "curStep" argument and is then updated by
     * handlePage.
     */
    private var curStep = 0
    /**
     * Obtained from the activity's ViewModelProvider, so it and its flows are shared at activity
     * scope.
     */
    private lateinit var module: Home7DayAnswerModule
    /**
     * Stays false until the guide sound's four-second wait ends, so page changes before that do
     * not start question audio.
     */
    private var autoPlay = false
    /**
     * Id returned by SoundHelper.play, kept so onDestroy can stop the guide sound; it is -1 until
     * the sound starts.
     */
    private var guideSoundId = -1
    /**
     * Lets the first handlePage call run even when the position already equals curStep.
     */
    private var isFirstLoad = true

    /**
     * Only onPageScrolled is overridden, and it fires many times during one scroll, which is why
     * handlePage skips repeated positions.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Converts the pager position to a step index, e.g. pager page 0 shows step 1.
            handlePage(position + 1)
        }
    }

    /**
     * 自动播放所有的题目声音
     */
    private fun autoplayAllSound(stepIndex: Int) {
        AppLogger.debug("stepIndex = $stepIndex")
        // Steps without a voice URL emit nothing; otherwise it waits 200 ms off the main thread,
        // plays the voice, and only after playback emits the step index to recordFlow.
        val stepInfo = taskInfo.stepList[stepIndex]
        stepInfo.topic?.topicVoiceUrl?.let {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    delay(200)
                }
                binding.btnPlay.playSoundThen(it) {
                    lifecycleScope.launch {
                        module.recordFlow.emit(stepIndex)
                    }
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(requireActivity())[Home7DayAnswerModule::class.java]
        // Without a serializable task the method returns here and no further setup runs.
        taskInfo = (arguments?.getSerializable("taskInfo") as? Ac7DayTaskInfo) ?: return
        // A missing key yields 0, which is handled below as the reading-end case.
        curStep = arguments?.getInt("curStep") ?: 0
        AppConstant.setAc7DayOpen(true)
        module.taskInfo = taskInfo

        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "打卡活动页"
            this["\$title"] = "7天阅读打卡"
            this["content_title"] = "问答页面"
            this["content_id"] = "第${taskInfo.taskIndex}天"
            this["learn_step"] = module.buildLearnStep(taskInfo, curStep)
        }

        AppLogger.debug("当前步骤为：$curStep")
        // Step 0 means the dialog opened right after reading, so the reading step is reported and
        // marked finished before the questions appear.
        if (curStep == 0) {
            AppLogger.debug("当前为阅读结束页，上报看的数据")
            reportFirstStep()
            taskInfo.stepList[0].setStepFinish()
        }

        ImageLoadUtil.load(binding.ivBg, context, R.drawable.home_ac_7day_answer_bg)
        binding.backIcon.setClickCallback {
            closePage()
        }

        val fragments = mutableListOf<Fragment>()
        // Past this check the code reads indices 1 and 2, so the list must hold at least three
        // steps.
        if (taskInfo.stepList.isEmpty()) {
            AppLogger.info("问题数据为空")
            return
        }

        // Fills the header for the starting step; the page callback registered below refreshes it
        // for the page the pager actually shows.
        handlePage(curStep)
        val page1StepInfo = taskInfo.stepList[1]
        val page2StepInfo = taskInfo.stepList[2]

        // Index of the last step, e.g. 2 for a three-step list. listenToReply closes the dialog
        // when stepFlow reaches it, and onDestroy compares curStep against it.
        module.curStep = taskInfo.stepList.size - 1

        // Each question gets an image-answer or text-answer fragment depending on its topic, and
        // the second argument is its step index.
        if (page1StepInfo.topic?.isImgAnswer() == true) {
            fragments += DialogManager.of(AddressFillDialog::class.java).withImage(page1StepInfo, 1)
        } else {
            fragments += DialogManager.of(AddressFillDialog::class.java).withText(page1StepInfo, 1)
        }
        if (page2StepInfo.topic?.isImgAnswer() == true) {
            fragments += DialogManager.of(AddressFillDialog::class.java).withImage(page2StepInfo, 2)
        } else {
            fragments += DialogManager.of(AddressFillDialog::class.java).withText(page2StepInfo, 2)
        }
        // Swiping is disabled, so pages change only through setCurrentItem and stepFlow.
        binding.contentPager.isUserInputEnabled = false
        binding.contentPager.registerOnPageChangeCallback(pageChangeListener)
        binding.contentPager.adapter = AnswerPageAdapter(
            fragments,
            childFragmentManager, lifecycle
        )
        // Maps the starting step to its page: step 0 or 1 opens page 0, and step 2 opens page 1.
        binding.contentPager.setCurrentItem(
            if (curStep != 0) {
                curStep - 1
            } else {
                0
            }
        )
        listenToReply()
        listenToSelect()
        playGuideSound()
        adjustLayoutSizes()
    }

    /**
     * Releases the audio player and stops the guide sound. It then posts AnswerFinishEvent with
     * whether the last shown step was the final one, e.g. true when curStep and module.curStep are
     * both 2.
     */
    override fun onDestroy() {
        AppConstant.setAc7DayOpen(false)
        EventBus.getDefault().post(Update7DayStatusEvent())
        val audioPlayer = ServiceLocator.audioPlayer()
        if (audioPlayer != null) {
            audioPlayer.stop()
            audioPlayer.release()
        }

        SoundHelper.stop(guideSoundId)
        EventBus.getDefault().post(AnswerFinishEvent(curStep == module.curStep))
        super.onDestroy()
    }

    override fun setLayoutId(): Int {
        return R.layout.home_dialog_ac_7day_answer_page
    }

    /**
     * The SDK reader activity is closed through EllaSdkHolder, Home7DayActivity only dismisses
     * this dialog, and any other host activity is finished.
     */
    private fun closePage() {
        if (requireActivity().javaClass.name == "com.quanozo.saassdk.EllaReaderActivity") {
            EllaSdkHolder.current()?.let {
                it.close(requireContext())
            }
        } else if (requireActivity()::class.java == Home7DayActivity::class.java) {
            dismiss()
        } else {
            requireActivity().finishAfterTransition()
        }
    }

    /**
     * 根据设备类型调整布局尺寸
     */
    private fun adjustLayoutSizes() {
        // Tablets get a wider title banner, larger title text and a bigger hint image; phones keep
        // the layout's values.
        if (!DeviceUtil.isPad()) {
            // 手机保持原有尺寸
            return
        }

        // 适配平板
        val titleBgParams = binding.titleBgImage.layoutParams as ConstraintLayout.LayoutParams
        titleBgParams.width = DimenUtils.dp(600)
        titleBgParams.height = DimenUtils.dp(73)

        val titleFlowParams = binding.titleFlow.layoutParams as ConstraintLayout.LayoutParams
        titleFlowParams.setMargins(0, DimenUtils.dp(40), 0, 0)
        
        binding.titleText.textSize = 24f
        val titleTextParams = binding.titleText.layoutParams as ConstraintLayout.LayoutParams
        titleTextParams.width = DimenUtils.dp(490)

        // 调整hintImage尺寸
        val hintImageParams = binding.hintImage.layoutParams as ConstraintLayout.LayoutParams
        hintImageParams.width = DimenUtils.dp(70)
        hintImageParams.height = DimenUtils.dp(194)
    }

    /**
     * Refreshes the header for one step index: the counter, the title, the play button action and,
     * once autoPlay is on, automatic playback.
     */
    private fun handlePage(position: Int) {
        // Skips repeats, since onPageScrolled reports the same position many times during one
        // scroll.
        if (curStep == position && !isFirstLoad) {
            AppLogger.debug("position 一致，不刷新数据")
            return
        }
        isFirstLoad = false
        curStep = position
        // Step 1 shows "1/" in the active colour and "2" in the pending colour, and any other
        // index shows "2/2" in the active colour.
        if (position == 1) {
            SpanUtils.with(binding.answerStepText)
                .append("1/")
                .setForegroundColor(requireContext().resources.getColor(R.color.base_FF8F00))
                .append("2")
                .setForegroundColor(requireContext().resources.getColor(R.color.base_E0C08C))
                .create()
        } else {
            binding.answerStepText.text = "2/2"
            binding.answerStepText.setTextColor(requireContext().resources.getColor(R.color.base_FF8F00))
        }
        val currentStepInfo = taskInfo.stepList[position]
        binding.titleText.text = currentStepInfo.topic?.topicName
        // The play button gets a replay-and-log handler only when the topic has a voice URL.
        currentStepInfo.topic?.topicVoiceUrl
            ?.let { soundSource ->
                // 处理声音
                ViewClickUtil.onClick(binding.btnPlay) {
                    binding.btnPlay.playSound(soundSource)
                    AnalyseUtil.appClick {
                        this["\$screen_name"] = "打卡活动页"
                        this["\$title"] = "7天阅读打卡"
                        this["topic_name"] = "问答环节"
                        this["\$element_name"] = "题目播放"
                        // Step index 0 is reported as 1, so learn_step reads e.g. "3_1" for task
                        // index 3.
                        this["learn_step"] = "${taskInfo.taskIndex}_${if (position == 0) 1 else position}"
                    }
                }
            }
        if (autoPlay) {
            autoplayAllSound(position)
        }
    }

    /**
     * stepFlow values are pager positions: reaching module.curStep closes the dialog, and any
     * other value moves the pager, e.g. 1 shows the second question.
     */
    private fun listenToReply() {
        lifecycleScope.launch {
            module.stepFlow.collectLatest {
                if (it == module.curStep) {
                    closePage()
                } else {
                    binding.contentPager.currentItem = it
                }
            }
        }
    }

    /**
     * Each selected step index is handled after a one-second pause. The step is marked finished,
     * its result is reported by stepId and its record by topic id, or -1 without a topic.
     * collectLatest drops a pending index if a newer one arrives within that second.
     */
    private fun listenToSelect() {
        lifecycleScope.launch {
            module.resultFlow
                .collectLatest {
                    withContext(Dispatchers.IO) {
                        delay(1000)
                    }
                    val stepInfo =
                        taskInfo.stepList[it]
                    stepInfo.setStepFinish()
                    module.replyAnswerResult(stepInfo.stepId, it)
                    module.replyAnswerRecord(stepInfo.topic?.topicId ?: -1)
                }
        }
    }

    /**
     * Covers the page with maskView while the hint plays. After four seconds it enables autoPlay,
     * plays the current question (step 1 while curStep is still 0) and hides the mask.
     */
    private fun playGuideSound() {
        binding.maskView.visibility = View.VISIBLE
        guideSoundId = SoundHelper.play(R.raw.home_ac_7day_answer_hint)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(4000)
            }
            autoPlay = true
            autoplayAllSound(if (curStep != 0) curStep else 1)
            binding.maskView.visibility = View.GONE
        }
    }

    private fun reportFirstStep() {
        // Reports the reading step's stepId with curStep, which is 0 when called from initData.
        module.replyAnswerResult((taskInfo.stepList[0]).stepId, curStep)
    }

    /**
     * Returns prebuilt fragments by position instead of creating new ones, so the page count
     * equals the list size.
     */
    private class AnswerPageAdapter(
        private val fragments: List<Fragment>,
        fragmentManager: FragmentManager,
        lc: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lc) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
