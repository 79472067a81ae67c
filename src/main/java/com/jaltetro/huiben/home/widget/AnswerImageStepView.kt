/*
 * Shows one picture answer choice and gives right-or-wrong feedback when it is tapped. The host
 * calls bindData with the answer data and two callbacks, which queues the drawing of the image and
 * the optional voice button. Tapping the frame sets the view's selected state, and the overridden
 * setSelected then shows the feedback and reports the result through the stored callback. The
 * selected flag is shared state: it blocks repeat taps and automatic voice play until reset clears
 * it.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.bean.Ac7DayAnswerBean
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeWidgetAc7dayAnswerItemBinding
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.DimenUtils
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ViewClickUtil

/**
 * Desc  : 答题阶段，看图选答案 View
 */
class AnswerImageStepView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val binding: HomeWidgetAc7dayAnswerItemBinding =
        HomeWidgetAc7dayAnswerItemBinding.inflate(LayoutInflater.from(context), this, true)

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
        // On tablets the image and status icon get adapted sizes; each is kept square by copying
        // width into height, for example adapt(216) for both sides of the image.
        if (DeviceUtil.isTablet()) {
            (binding.ivAnswer.layoutParams as LayoutParams).let {
                it.width = DimenUtils.adapt(216)
                it.height = it.width
                it.setMargins(0, DimenUtils.adapt(30), 0, 0)
            }
            (binding.statusImage.layoutParams as LayoutParams).let {
                it.width = DimenUtils.adapt(45)
                it.height = it.width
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
        // Rendering runs later from the view's message queue, so the image, voice button and frame
        // click listener appear only after this call returns.
        post {
            renderContent(taskInfo, soundBtnCallback)
        }
    }

    private fun renderContent(
        taskInfo: Ac7DayAnswerBean,
        soundBtnCallback: () -> Unit,
    ) {
        ImageLoadUtil.loadImage(binding.ivAnswer, context, taskInfo.answerImgUrl)
        val voice = taskInfo.answerVoiceUrl
        // A null or blank voice URL hides the speaker bubble and button instead of attaching a
        // play handler.
        if (voice.isNullOrBlank()) {
            binding.popBgImage.visibility = View.INVISIBLE
            binding.apBtn.visibility = View.INVISIBLE
        } else {
            binding.popBgImage.visibility = View.VISIBLE
            binding.apBtn.visibility = View.VISIBLE
            ViewClickUtil.setDebouncedClick(binding.vBtnClick) {
                binding.apBtn.playSound(taskInfo.answerVoiceUrl)
                soundBtnCallback()
            }
        }
        binding.frameImage.setOnClickListener {
            onSelectClick(it)
        }
    }

    private fun onSelectClick(view: View) {
        // Only the first tap counts: assigning isSelected calls the overridden setSelected, so
        // later taps give no second feedback until reset.
        if (!isSelected) {
            isSelected = true
        }
    }

    fun reset() {
        // This calls setSelected(false), which makes the status icon visible once data is bound,
        // so hiding the icon must come after this line.
        isSelected = false
        binding.statusImage.visibility = View.INVISIBLE
        binding.frameImage.setBackgroundResource(R.drawable.home_ac_7day_answer_frame_bg_white)
    }

    fun playAnswerVoice(callback: (() -> Unit)? = null) {
        // Automatic play is skipped once this choice has been picked.
        if (isSelected) return
        taskInfo?.let {
            binding.apBtn.playSound(it.answerVoiceUrl, callback)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // With data bound, the status icon is made visible whether the selected state turns on or
        // off.
        taskInfo?.let {
            binding.statusImage.visibility = View.VISIBLE
            if (selected) {
                // The shared audio player is stopped so that a playing answer voice does not
                // overlap the feedback sounds.
                ServiceLocator.audioPlayer?.stop()
                if (it.isCorrect) {
                    binding.frameImage.setBackgroundResource(R.drawable.home_ac_7day_answer_frame_bg_green)
                    binding.statusImage.setImageResource(R.drawable.home_ac_7day_task_yes)
                    SoundHelper.play(R.raw.home_ac_7day_answer_correct)
                    SoundHelper.play(R.raw.home_ac_7day_answer_correct_click)
                    selectCallback?.invoke(true)
                } else {
                    binding.frameImage.setBackgroundResource(R.drawable.home_ac_7day_answer_frame_bg_red)
                    binding.statusImage.setImageResource(R.drawable.home_ac_7day_task_error)
                    SoundHelper.play(R.raw.home_ac_7day_answer_error)
                    SoundHelper.play(R.raw.home_ac_7day_answer_error_click)
                    selectCallback?.invoke(false)
                }
            }
        }
    }
}
