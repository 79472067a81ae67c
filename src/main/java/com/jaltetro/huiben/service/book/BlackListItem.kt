/*
 * A selectable row that inflates its own layout, shows a title and switches its text and card
 * colours between a checked and an unchecked pair. It keeps no checked flag, so callers must track
 * which state they set.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.service.databinding.ServiceBlacklistItemBinding

class BlackListItem(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {
    /**
     * Each literal is outside Int range, so toInt() keeps its low 32 bits as the ARGB Int that the
     * colour setters take.
     */
    private val checkedTextColor = 0xffbf560a.toInt()
    private val uncheckedTextColor = 0xffe38c25.toInt()
    private val checkedCardColor = 0xffffd738.toInt()
    private val uncheckedCardColor = 0xfffff8dc.toInt()

    private val binding =
        ServiceBlacklistItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.textView.text = title
    }

    fun getTitle() = binding.textView.text?.toString() ?: ""

    fun setChecked(checked: Boolean) {
        binding.textView.setTextColor(if (checked) checkedTextColor else uncheckedTextColor)
        binding.cardView.setCardBackgroundColor(if (checked) checkedCardColor else uncheckedCardColor)
    }
}
