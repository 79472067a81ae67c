/*
 * A custom option card for reading modes that inflates its own binding, fills its two titles and
 * icon from XML attributes once at construction, and enlarges text and images on tablets. Clicks
 * on the inner vClick view are forwarded to a caller-supplied callback, and the selected state
 * shows or hides a check mark.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.jaltetro.huiben.service.ReadModeAttrs
import com.jaltetro.huiben.service.databinding.ServiceControlItemReadModeBinding
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.click
import com.jaltetro.huiben.util.dp

/**
 * 阅读模式选项视图，标题、说明和图标取自布局属性，选中时显示选中标记。
 */
class ReadModeView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val binding =
        ServiceControlItemReadModeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The title attribute goes to titleSecond and subtitle to titleFirst; recycle must come
        // last because the typed array can't be read after it.
        context.obtainStyledAttributes(attr, ReadModeAttrs.ReadModeView, 0, 0).apply {
            binding.titleSecond.text =
                getString(ReadModeAttrs.ReadModeView_title)
            binding.titleFirst.text =
                getString(ReadModeAttrs.ReadModeView_subtitle)
            binding.imageSecond.setImageDrawable(getDrawable(ReadModeAttrs.ReadModeView_icon))
            recycle()
        }
        // Skipped in the layout editor, so the preview keeps the phone sizes.
        if (DeviceUtils2.isTablet() && !isInEditMode) {
            binding.run {
                titleSecond.textSize = 20F
                titleFirst.textSize = 15F
                (imageSecond.layoutParams as LayoutParams).run {
                    width = 75.dp
                    height = 62.dp
                }
                (imageFirst.layoutParams as LayoutParams).run {
                    width = 166.dp
                    height = 170.dp
                }
                root.layoutParams.run {
                    width = 170.dp
                    height = 175.dp
                }
            }
        }
    }

    /**
     * The callback runs with this view as its receiver, so it can call setSelected or read the
     * view directly.
     */
    fun doClick(callback: ReadModeView.() -> Unit) {
        binding.vClick.click { callback.invoke(this) }
    }

    /** [doClick] with the view handed over as the callback's parameter. */
    fun setClickCallback(callback: (ReadModeView) -> Unit) = doClick { callback(this) }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Reads isSelected after super has stored the new value, so the imageThird check mark
        // matches the state just set.
        binding.imageThird.isVisible = isSelected
    }
}
