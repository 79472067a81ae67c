/*
 * Shows two picture answer options for one step and reports picks through a Home7DayAnswerModule
 * shared with the activity. A correct pick emits stepIndex on resultFlow, and every pick logs a
 * click point. A recordFlow event for this step plays the options' voices.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.Ac7DayTaskStepInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeFragmentAc7dayAnswer1Binding
import com.jaltetro.huiben.home.widget.AnswerImageStepView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/home/answerImage")
class HomeAnswerImageFragment : BaseFragment<HomeFragmentAc7dayAnswer1Binding>() {

    @Autowired(name = "stepInfo")
    lateinit var stepInfo: Ac7DayTaskStepInfo

    @JvmField
    @Autowired(name = "stepIndex")
    var stepIndex: Int = 0

    private lateinit var module: Home7DayAnswerModule
    /**
     * Holds the last-picked option so that the next pick can reset it first.
     */
    private var stepView: AnswerImageStepView? = null
    override fun setLayoutId(): Int {
        return R.layout.home_fragment_ac_7day_answer1
    }

    private fun listenTitleAudio() {
        lifecycleScope.launch {
            module.recordFlow.collect {
                // Other steps' events are ignored here; option 2's playVoice is passed as the
                // callback of option 1's answer voice.
                if (it == stepIndex) {
                    binding.answer1.playAnswerVoice {
                        binding.answer2.playVoice()
                    }
                }
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // Scoped to the activity, so the fragments for all steps share one module and its flows.
        module = ViewModelProvider(requireActivity()).get(Home7DayAnswerModule::class.java)
        // Must run before stepInfo is read below, or the lateinit property throws.
        ARouter.getInstance().inject(this)
        // With a null topic or answerList no option is bound; otherwise the list needs at least
        // two entries, because it[0] and it[1] are indexed directly.
        stepInfo.topic?.answerList?.let {
            // The click label is picture-only when the answer voice URL is null or blank, and
            // picture-with-voice otherwise.
            binding.answer1.bindData(item = it[0], selected = { isCorrect ->
                if (isCorrect) {
                    // emit suspends, so it runs in a coroutine; only correct picks report
                    // stepIndex.
                    lifecycleScope.launch {
                        module.resultFlow.emit(stepIndex)
                    }
                }
                stepView?.reset()
                stepView = binding.answer1
                val url: String? = it[0].answerVoiceUrl
                module.addItemClickPoint(
                    isCorrect,
                    if (url.isNullOrBlank()) "图片型" else "图片语音型",
                    stepIndex
                )
            }, play = {
                module.addVoiceClickPoint(stepIndex, "选项1播放")
            })
            binding.answer2.bindData(item = it[1], selected = { isCorrect ->
                if (isCorrect) {
                    lifecycleScope.launch {
                        module.resultFlow.emit(stepIndex)
                    }
                }
                stepView?.reset()
                stepView = binding.answer2
                val url: String? = it[1].answerVoiceUrl
                module.addItemClickPoint(
                    isCorrect,
                    if (url.isNullOrBlank()) "图片型" else "图片语音型",
                    stepIndex
                )
            }, play = {
                module.addVoiceClickPoint(stepIndex, "选项2播放")
            })
        }
        // Collection runs in lifecycleScope, so it is cancelled with the fragment.
        listenTitleAudio()
    }
}
