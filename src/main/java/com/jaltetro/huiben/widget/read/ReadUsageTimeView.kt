package com.jaltetro.huiben.widget.read

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.widget.databinding.WidgetLayoutUsageBinding

/**
 * The reading-time choices (the five rows of the usage panel): a tap sets that limit on the rest
 * timer, marks the row as chosen and tells the callback the minutes (0 = no limit).
 */
class ReadUsageTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = WidgetLayoutUsageBinding.inflate(LayoutInflater.from(context), this, true)

    private var timeCallback: ((minute: Int) -> Unit)? = null

    private val items = listOf(
        binding.usageItemFirst to 15,
        binding.usageItemSecond to 20,
        binding.usageItemThird to 30,
        binding.usageItemFourth to 40,
        binding.usageItemFifth to 0,
    )

    init {
        items.forEach { (item, minute) ->
            item.setOnClickListener { choose(minute) }
        }
        markSelected(ReadTimeStateHolder.currentTimer()?.readMinutes() ?: 0)
    }

    fun setTimeCallback(callback: (minute: Int) -> Unit) {
        timeCallback = callback
    }

    private fun choose(minute: Int) {
        ReadTimeStateHolder.currentTimer()?.setMinutes(minute)
        markSelected(minute)
        timeCallback?.invoke(minute)
    }

    private fun markSelected(minute: Int) {
        items.forEach { (item, itemMinute) -> item.isSelected = itemMinute == minute }
    }
}
