/*
 * Shows one text answer choice and gives right-or-wrong feedback when it is tapped, following the
 * same flow as the picture choice: bindData stores the data and callbacks and queues rendering, a
 * tap sets the selected state, and the overridden setSelected shows the feedback and reports it.
 * There are three differences. The frame click listener is attached directly in bindData, so taps
 * work before the text is drawn. playAnswerVoice takes a force flag that can play the voice even
 * after selection. Each tap is also passed to the Sensors Data auto-track helper.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.bean.Ac7DayAnswerBean
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeWidgetAc7dayAnswerItem2Binding
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.DimenUtils
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ViewClickUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Desc  : 答题阶段，看文字选答案 View
 */
class AnswerTextStepVIew(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val binding: HomeWidgetAc7dayAnswerItem2Binding =
        HomeWidgetAc7dayAnswerItem2Binding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by bindData; it receives true when this choice is correct and false otherwise.
     */
    private var selectCallback: ((Boolean) -> Unit)? = null
    /**
     * Null until bindData runs; while it is null, setSelected changes only the base selected
     * state.
     */
    private var taskInfo: Ac7DayAnswerBean? = null

    init {
        // On tablets the answer background becomes adapt(458) by adapt(95), the status icon a
        // square of adapt(45), the text 36 and the audio bubble adapt(98) by adapt(77).
        if (DeviceUtil.isTablet()) {
            (binding.ivAnswerBg.layoutParams as LayoutParams).let {
                it.width = DimenUtils.adapt(458)
                it.height = DimenUtils.adapt(95)
            }
            (binding.ivStatus.layoutParams as LayoutParams).let {
                it.height = DimenUtils.adapt(45)
                it.width = it.height
            }
            binding.tvAnswer.textSize = 36f
            (binding.ivAudioBg.layoutParams as LayoutParams).let {
                it.width = DimenUtils.adapt(98)
                it.height = DimenUtils.adapt(77)
            }
        }
    }

    fun bindData(
        taskInfo: Ac7DayAnswerBean,
        selectCallback: (isCorrect: Boolean) -> Unit,
        soundBtnCallback: () -> Unit,
    ) {
        this.selectCallback = selectCallback
        this.taskInfo = taskInfo
        // The text and voice button are filled in later from the view's message queue, after this
        // call returns.
        post {
            renderContent(taskInfo, soundBtnCallback)
        }
        // Attached at once rather than in the posted render, so a tap can select the choice before
        // its text appears.
        binding.ivFrame1.setOnClickListener {
            onSelectClick(it)
        }
    }

    private fun renderContent(
        taskInfo: Ac7DayAnswerBean,
        soundBtnCallback: () -> Unit,
    ) {
        binding.tvAnswer.text = taskInfo.answerDesc
        val voice = taskInfo.answerVoiceUrl
        // A null or blank voice URL hides the audio bubble and play button instead of attaching a
        // play handler.
        if (voice.isNullOrBlank()) {
            binding.ivAudioBg.visibility = View.INVISIBLE
            binding.btnPlay.visibility = View.INVISIBLE
        } else {
            binding.ivAudioBg.visibility = View.VISIBLE
            binding.btnPlay.visibility = View.VISIBLE
            ViewClickUtil.setDebouncedClick(binding.vBtnClick) {
                binding.btnPlay.playSound(taskInfo.answerVoiceUrl)
                soundBtnCallback()
            }
        }
    }

    @SensorsDataInstrumented
    private fun onSelectClick(view: View) {
        // Only the first tap changes state: assigning isSelected calls the overridden setSelected,
        // so repeated taps give no second feedback until reset.
        if (!isSelected) {
            isSelected = true
        }
        // Runs on every tap, including taps on a choice that is already selected.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun reset() {
        // This calls setSelected(false), which makes the status icon visible once data is bound,
        // so hiding the icon must come after this line.
        isSelected = false
        binding.ivStatus.visibility = View.INVISIBLE
        binding.ivFrame1.setBackgroundResource(R.drawable.home_ac_7day_answer_frame_bg_white)
    }

    fun playAnswerVoice(force: Boolean, callback: (() -> Unit)? = null) {
        // A selected choice stays silent unless force is true; for example, isSelected true with
        // force false returns, while force true plays the voice.
        if (isSelected && !force) return
        taskInfo?.let {
            binding.btnPlay.playSound(it.answerVoiceUrl, callback)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // With data bound, the status icon is made visible whether the selected state turns on or
        // off.
        taskInfo?.let {
            binding.ivStatus.visibility = View.VISIBLE
            if (selected) {
                // The shared audio player is stopped so that a playing answer voice does not
                // overlap the two feedback sounds.
                ServiceLocator.audioPlayer?.stop()
                if (it.isCorrect) {
                    binding.ivFrame1.setBackgroundResource(R.drawable.home_ac_7day_answer_frame_bg_green)
                    binding.ivStatus.setImageResource(R.drawable.home_ac_7day_task_yes)
                    SoundHelper.play(R.raw.home_ac_7day_answer_correct)
                    SoundHelper.play(R.raw.home_ac_7day_answer_correct_click)
                    selectCallback?.invoke(true)
                } else {
                    binding.ivFrame1.setBackgroundResource(R.drawable.home_ac_7day_answer_frame_bg_red)
                    binding.ivStatus.setImageResource(R.drawable.home_ac_7day_task_error)
                    SoundHelper.play(R.raw.home_ac_7day_answer_error)
                    SoundHelper.play(R.raw.home_ac_7day_answer_error_click)
                    selectCallback?.invoke(false)
                }
            }
        }
    }
}
