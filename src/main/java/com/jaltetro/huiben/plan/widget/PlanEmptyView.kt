/*
 * Shows a retry placeholder, inflated from plan_read_plan_retry into this ConstraintLayout, whose
 * button calls a callback the caller supplies. Construction inflates and binds the layout, wires
 * the button and, on tablets only, enlarges the icon, text and button. Callers set the callback
 * with setRetryListener; until then, clicks do nothing.
 */
package com.jaltetro.huiben.plan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.plan.R
import com.jaltetro.huiben.plan.databinding.PlanReadPlanRetryBinding
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.dp2Px

/** 阅读计划重试占位视图 */
class PlanEmptyView
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Passes 0 as defStyleAttr, so no default style attribute is applied.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: PlanReadPlanRetryBinding

    private var retryListener: (() -> Unit)? = null

    init {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.plan_read_plan_retry, this, true)
        // Inflation attaches to this view, so the returned view is this layout, and binding
        // resolves the children from it.
        binding = PlanReadPlanRetryBinding.bind(view)
        // Must run after binding is assigned, since it reads binding.
        setupViews()
    }

    /** 平板上放大图标、文字和按钮 */
    private fun applyLayoutParams() {
        // Phones keep the sizes from the XML layout.
        if (!DeviceUtils2.isTablet()) {
            return
        }
        // The safe cast skips resizing if the params are not margin params.
        val iconLayoutParams = binding.retryIcon.layoutParams as? MarginLayoutParams
        iconLayoutParams?.apply {
            topMargin = 150.dp2Px
            width = 220.dp2Px
            height = 175.dp2Px
        }

        val textView = binding.retryText

        val textLayoutParams = textView.layoutParams as? MarginLayoutParams
        textLayoutParams?.apply { topMargin = 15.dp2Px }
        // TextView.setTextSize with a float takes sp units.
        textView.textSize = 22f

        val buttonLayoutParams = binding.retryButton.layoutParams as? MarginLayoutParams
        buttonLayoutParams?.apply {
            topMargin = 21.dp2Px
            width = 170.dp2Px
            height = 51.dp2Px
        }
    }

    private fun setupViews() {
        binding.retryButton.setOnClickListener { onRetryClicked(it) }
        applyLayoutParams()
    }

    private fun onRetryClicked(view: View) {
        retryListener?.invoke()
    }

    fun setRetryListener(retryListener: () -> Unit) {
        // Replaces any earlier callback; only one is held.
        this.retryListener = retryListener
    }
}
