/*
 * Hosts a countdown text view inflated into this layout and forwards start requests to it, passing
 * the end time and optional finish callback through unchanged. When this view's own visibility
 * changes, it restarts the countdown on becoming visible and cancels its coroutine scope
 * otherwise. Both happen only while endTime is positive.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.widget.databinding.WidgetLayoyutLimitFreeViewBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class LimitFreeCountDownView : ConstraintLayout {

    private val binding = WidgetLayoyutLimitFreeViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var endTime = -1L

    private var timerJob = MainScope()

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    fun startTimer(endTime: Long, finishCallback: (() -> Unit)? = null) {
        binding.countDownText.startTimer(endTime, finishCallback)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Ignores visibility changes that come from ancestors.
        if (changedView != this) return
        if (endTime <= 0) {
            return
        }
        if (visibility == View.VISIBLE) {
            startTimer(endTime)
        } else {
            timerJob.cancel()
        }
    }
}
