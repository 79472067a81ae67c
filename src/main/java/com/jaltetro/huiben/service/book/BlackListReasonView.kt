/*
 * Makes a single-choice picker from seven rows, titled from the reasons map by index. Tapping a
 * row checks it and unchecks the previous one, and tapping the checked row clears the choice. Each
 * change goes to the listener as a key/title pair, or null when cleared.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.service.databinding.ServiceBlacklistReasonBinding

class BlackListReasonView(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {
    companion object {
        private val reasons = mapOf(
            "0" to "缺乏营养",
            "1" to "色情低俗",
            "2" to "恐怖吓人",
            "3" to "容易沉迷",
            "4" to "血腥暴力",
            "5" to "字幕有错别字",
            "6" to "朗读发音错误"
        )
    }

    private val binding = ServiceBlacklistReasonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The order must match the reasons keys, because the row at position i takes the title under
     * key i.toString().
     */
    private val items = listOf(
        binding.blackListItem1,
        binding.blackListItem2,
        binding.blackListItem3,
        binding.blackListItem4,
        binding.blackListItem5,
        binding.blackListItem6,
        binding.blackListItem7
    )

    private var onCheckListener:((Pair<String, String>?) -> Unit)? = null

    /**
     * -1 means no row is checked.
     */
    private var selectedIndex: Int = -1

    init {
        items.forEachIndexed { i, item ->
            item.setTitle(reasons[i.toString()] ?: "error")
            item.setChecked(false)
            item.setOnClickListener {
                if (selectedIndex != i) {
                    if (selectedIndex != -1) {
                        items[selectedIndex].setChecked(false)
                    }
                    selectedIndex = i
                    item.setChecked(true)

                    // Keys "0" to "6" cover all seven indices, so the !! does not throw.
                    onCheckListener?.invoke(i.toString() to reasons[i.toString()]!!)

                } else {
                    selectedIndex = -1
                    item.setChecked(false)

                    // Null tells the listener that nothing is selected.
                    onCheckListener?.invoke(null)
                }
            }
        }
    }

    fun setOnCheckListener(listener: (Pair<String, String>?) -> Unit) {
        onCheckListener = listener
    }
}
