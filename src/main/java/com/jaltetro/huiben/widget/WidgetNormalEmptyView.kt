/*
 * Empty-state view that inflates its layout into itself, shows description text read from the
 * emptyText XML attribute, and forwards clicks on its action button to a retry listener. On
 * tablets, as reported by DeviceUtil.isPad, the icon, button and text are resized and respaced
 * once during construction.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.databinding.WidgetNormalEmptyBinding

class WidgetNormalEmptyView constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var emptyText: String? = null
    private lateinit var binding: WidgetNormalEmptyBinding
    private var retryListener: (() -> Unit)? = null

    private fun initView() {
        // The listener is read at click time, so setRetryListener can be called at any point after
        // construction.
        binding.actionBtn.setOnClickListener { retryListener?.invoke() }
        adjustLayout()
        binding.tvDesc.text = emptyText
    }

    fun setRetryListener(listener: () -> Unit) {
        retryListener = listener
    }

    private fun adjustLayout() {
        if (!DeviceUtil.isPad() ) return

        // 调整图标大小
        (binding.imgIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = DensityUtil.dpToPx(150)
            width = DensityUtil.dpToPx(220)
            height = DensityUtil.dpToPx(175)
        }

        // 调整重试按钮样式
        binding.actionBtn.apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = DensityUtil.dpToPx(21)
                width=DensityUtil.dpToPx(170)
                height=DensityUtil.dpToPx(51)
            }
        }

        // 调整消息文本
        binding.tvDesc.apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin=DensityUtil.dpToPx(15)
            }
            setTextSize(22f)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This block runs after the property initializers above, so the emptyText read here is not
     * reset to null; binding must be assigned before initView, which reads it.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.WidgetNormalEmptyView)
        emptyText = typedArray.getString(StyleableIds.emptyText)
        typedArray.recycle()

        // Inflating with this view as root and attachToRoot true returns this view, so bind looks
        // up the children just added.
        binding = WidgetNormalEmptyBinding.bind(
            LayoutInflater.from(context).inflate(BookItemLayouts.widgetNormalEmpty, this, true)
        )
        initView()
    }
}
