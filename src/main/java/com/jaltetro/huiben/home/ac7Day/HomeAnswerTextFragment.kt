/*
 * Shows a two-option text answer step and reports clicks to a Home7DayAnswerModule shared through
 * the activity. initData must fetch the module and run ARouter injection before reading stepInfo.
 * Each option's click callback emits this step's index on resultFlow when its Boolean argument is
 * true. A recordFlow value equal to stepIndex plays the two options' audio one after the other.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.Ac7DayTaskStepInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeFragmentAc7dayAnswer2Binding
import com.jaltetro.huiben.home.widget.AnswerTextStepVIew
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as AppLogger

/**
 * 文字型答题页
 */
@Route(path = "/home/answerText")
class HomeAnswerTextFragment : BaseFragment<HomeFragmentAc7dayAnswer2Binding>() {

    override fun setLayoutId(): Int = R.layout.home_fragment_ac_7day_answer2

    @Autowired(name = "stepInfo")
    lateinit var stepInfo: Ac7DayTaskStepInfo

    @Autowired(name = "stepIndex")
    @JvmField
    var stepIndex:Int=0

    /**
     * Taken from the activity's ViewModelProvider, so fragments in the same activity share this
     * instance and its flows.
     */
    private lateinit var module: Home7DayAnswerModule

    /**
     * The option clicked last; it is reset when the next click replaces it.
     */
    private var currentStepView: AnswerTextStepVIew? = null

    override fun initData(bundle: Bundle?) {
        module = ViewModelProvider(requireActivity()).get(Home7DayAnswerModule::class.java)

        // Must run before stepInfo is read below, since only this injection sets the lateinit
        // field.
        ARouter.getInstance().inject(this)

        // answerList needs at least two entries; with a null topic or answerList, neither option
        // is bound.
        stepInfo.topic?.let { t ->
            t.answerList?.let { answerList ->
                binding.answerText1.bindData(
                    answerList[0],
                    {
                        if (it) {
                            // emit suspends, so it runs in a coroutine tied to the fragment's
                            // lifecycle.
                            lifecycleScope.launch {
                                module.resultFlow.emit(stepIndex)
                            }
                        }
                        // Resets the previous option before this one takes its place, even when
                        // both are the same view.
                        currentStepView?.reset()
                        currentStepView = binding.answerText1
                        module.addItemClickPoint(it, "文字型", stepIndex)
                    },
                    {
                        module.addVoiceClickPoint(stepIndex, "选项1播放")
                    }
                )

                binding.answerText2.bindData(
                    answerList[1],
                    {
                        if (it) {
                            lifecycleScope.launch {
                                module.resultFlow.emit(stepIndex)
                            }
                        }
                        currentStepView?.reset()
                        currentStepView = binding.answerText2
                        module.addItemClickPoint(it, "文字型", stepIndex)
                    },
                    {
                        module.addVoiceClickPoint(stepIndex, "选项2播放")
                    }
                )

            }
        }

        observeTitleAudio()

    }

    private fun observeTitleAudio() {
        lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer value arrives.
            module.recordFlow
                .collectLatest { s ->
                    if (s == stepIndex ) {
                        // Option 2 starts only from option 1's completion callback, so the clips
                        // play in sequence.
                        binding.answerText1.playAnswerVoice(true) {
                            AppLogger.info("问题二自动播放")
                            binding.answerText2.playAnswerVoice(true)
                        }
                    }
                }
        }
    }
}
