/*
 * Binds one FaqBean and puts the entry back to closed on each setData call, so a reused view never
 * shows a previous answer. Each tap flips the answer's visibility and the icon's selected state
 * together, then calls onClick.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.widget.databinding.WidgetLayoutFaqViewBinding

/**
 * One FAQ entry (widget_layout_faq_view): the question, and its answer that a tap on the entry
 * opens and closes again.
 */
class FaqView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = WidgetLayoutFaqViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(bean: FaqBean, onClick: () -> Unit) {
        binding.questionText.text = bean.question
        binding.answerText.text = bean.answer
        binding.answerText.visibility = View.GONE
        binding.icon.isSelected = false
        binding.bottomDivider.visibility = if (bean.showDivider) View.VISIBLE else View.GONE
        setOnClickListener {
            // The open state is read from the answer's visibility rather than kept in a field.
            // onClick runs after the toggle, so it sees the new state.
            val open = binding.answerText.visibility != View.VISIBLE
            binding.answerText.visibility = if (open) View.VISIBLE else View.GONE
            binding.icon.isSelected = open
            onClick()
        }
    }
}
