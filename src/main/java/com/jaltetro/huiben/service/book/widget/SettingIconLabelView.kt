/*
 * Wraps an icon, a text label and a red dot in one ConstraintLayout by inflating a layout into
 * itself. It then fills the icon and text from optional XML attributes. The three child views are
 * looked up once in init and kept in non-null fields, so the layout must contain all three ids.
 * After construction, callers reach the icon through iConView and show or hide the dot with
 * setRedDotVisible.
 */
package com.jaltetro.huiben.service.book.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltetro.huiben.service.LayoutIds
import com.jaltetro.huiben.service.ServiceViewIds
import com.jaltetro.huiben.service.StyleableIds

/**
 * 设置页用的“左图标右文案”控件
 */
class SettingIconLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val iconView: ImageView
    private val labelView: TextView
    private val redDotView: ImageView

    init {
        // Because attachToRoot is true, the inflated children become children of this view, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(LayoutIds.view_setting_icon_label, this, true)
        iconView = findViewById(ServiceViewIds.icon)
        labelView = findViewById(ServiceViewIds.label)
        redDotView = findViewById(ServiceViewIds.iv_red)

        // A value of 0 means there is no resource, and getResourceId also returns 0 when the
        // attribute is absent.
        var iconResId = 0
        var textValue: String? = null
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.SettingIconLabelView)
            iconResId = typedArray.getResourceId(StyleableIds.SettingIconLabelView_icon, 0)
            textValue = typedArray.getString(StyleableIds.SettingIconLabelView_text)
            typedArray.recycle()
        }

        // When the text attribute is missing, getString gives null, so the label shows an empty
        // string.
        labelView.text = textValue.orEmpty()

        // When there is no icon attribute, the image set in the layout stays in place.
        if (iconResId != 0) {
            iconView.setImageResource(iconResId)
        }
    }

    /**
     * 暴露 ImageView 以便外部配置图标
     */
    val iConView: ImageView
        get() = iconView

    /**
     * 控制红点显示/隐藏
     */
    fun setRedDotVisible(isVisible: Boolean) {
        // GONE is used instead of INVISIBLE, so a hidden dot takes up no space in the layout.
        redDotView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
