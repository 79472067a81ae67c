/*
 * A settings-style row with an icon, a title, right-side text, an arrow icon and a small point,
 * inflated through a view binding into this ConstraintLayout. The constructor reads XML attributes
 * into private fields, falling back to dimension and color resources. It then pushes each value
 * through the public setters, so XML and code take the same path. Each setter stores its value and
 * updates the bound child view at once. Taps on vClick call the listener from setClickListener and
 * are reported to the Sensors Data auto-track helper.
 */
package com.jaltetro.lib.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SizeF
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.lib.widgets.base.R
import com.jaltetro.lib.widgets.base.databinding.WidgetLayoutArrowItemBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ArrowItemView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Default icon and arrow sizes in pixels, both taken from widget_icon_size. The constructor
     * replaces either one only when both its width and height attributes are nonzero.
     */
    private var iconSize: SizeF = SizeF(
        context.resources.getDimension(R.dimen.widget_icon_size),
        context.resources.getDimension(R.dimen.widget_icon_size)
    )
    private var arrowSize: SizeF = SizeF(
        context.resources.getDimension(R.dimen.widget_icon_size),
        context.resources.getDimension(R.dimen.widget_icon_size)
    )

    private var contentTextSize: Float = context.resources.getDimension(R.dimen.widget_text_size_small)
    private var rightTextSize: Float = context.resources.getDimension(R.dimen.widget_text_size_small)
    private var contentTextColor: Int = context.resources.getColor(R.color.widget_857D69)
    private var arrowTextColor: Int = context.resources.getColor(R.color.widget_857D69)

    private var icon: Drawable? = null
    private var arrowIcon: Drawable? = null
    private var contentText: String? = null
    private var rightText: String? = null

    private var callback: ((ArrowItemView) -> Unit)? = null


    /**
     * Inflated with attachToParent true, so the row's children belong to this layout. It must stay
     * declared above init, because property initializers and init blocks run in source order and
     * init uses binding.
     */
    private val binding = WidgetLayoutArrowItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowItemView, 0, 0)

        icon = typeArray.getDrawable(R.styleable.ArrowItemView_aivIcon)
        arrowIcon = typeArray.getDrawable(R.styleable.ArrowItemView_aivArrowIcon)

        // Zero marks an unset attribute. For example, aivIconWidth of 24dp with no aivIconHeight
        // gives a height of 0, so the default icon size is kept for both dimensions.
        val iconWidth = typeArray.getDimensionPixelSize(R.styleable.ArrowItemView_aivIconWidth, 0)
        val iconHeight = typeArray.getDimensionPixelSize(R.styleable.ArrowItemView_aivIconHeight, 0)
        val arrowWidth = typeArray.getDimensionPixelSize(R.styleable.ArrowItemView_aivArrowIconWidth, 0)
        val arrowHeight = typeArray.getDimensionPixelSize(R.styleable.ArrowItemView_aivArrowIconHeight, 0)

        contentTextColor = typeArray.getColor(R.styleable.ArrowItemView_aivContentTextColor, contentTextColor)
        arrowTextColor = typeArray.getColor(R.styleable.ArrowItemView_aivRightTextColor, arrowTextColor)

        contentText = typeArray.getString(R.styleable.ArrowItemView_aivContentText)
        rightText = typeArray.getString(R.styleable.ArrowItemView_aivRightText)
        if (iconWidth != 0 && iconHeight != 0) {
            iconSize = SizeF(iconWidth.toFloat(), iconHeight.toFloat())
        }
        if (arrowWidth != 0 && arrowHeight != 0) {
            arrowSize = SizeF(arrowWidth.toFloat(), arrowHeight.toFloat())
        }

        // getDimension returns pixels, which is why the text-size setters apply sizes with
        // COMPLEX_UNIT_PX instead of scaling them again.
        contentTextSize = typeArray.getDimension(R.styleable.ArrowItemView_aivContentTextSize, contentTextSize)
        rightTextSize = typeArray.getDimension(R.styleable.ArrowItemView_aivRightTextSize, rightTextSize)


        // The arrow shows unless aivShowArrowIcon is false.
        showArrowIcon(typeArray.getBoolean(R.styleable.ArrowItemView_aivShowArrowIcon, true))
        setContentTextSize(this.contentTextSize)
        setRightTextSize(this.rightTextSize)
        setContentTextColor(this.contentTextColor)
        setArrowRightTextColor(this.arrowTextColor)
        // Icons are applied only when given in XML; otherwise the image views are left untouched.
        icon?.let {
            setIcon(it, iconSize)
        }
        arrowIcon?.let {
            setArrowIcon(it, arrowSize)
        }
        // A missing text attribute becomes an empty string, which clears the view.
        setContentText(contentText ?: "")
        setRightText(rightText ?: "")
        // Recycled only after the last attribute read; the TypedArray must not be read after this.
        typeArray.recycle()

        // The callback is read at click time, so a listener set after construction is still
        // called.
        binding.vClick.setOnClickListener {
            callback?.invoke(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * A null size keeps the last arrow size, so a later call without size reuses the XML or
     * default size. Bounds are truncated to whole pixels, so 23.6f becomes 23.
     */
    fun setArrowIcon(icon: Drawable, size: SizeF? = null) {
        size?.let {
            this.arrowSize = it
        }
        arrowIcon = icon
        arrowIcon?.setBounds(0, 0, arrowSize.width.toInt(), arrowSize.height.toInt())
        binding.ivRight.setImageDrawable(arrowIcon)
    }

    fun setArrowRightTextColor(textColor: Int) {
        this.arrowTextColor = textColor
        binding.tvEnd.setTextColor(this.arrowTextColor)
    }


    fun setClickListener(callback: (ArrowItemView) -> Unit) {
        this.callback = callback
    }

    fun setContentText(contentText: String) {
        this.contentText = contentText
        binding.tvTitle.text = contentText
    }

    fun setContentTextColor(textColor: Int) {
        this.contentTextColor = textColor
        binding.tvTitle.setTextColor(this.contentTextColor)
    }

    /**
     * The size is taken in pixels, not sp.
     */
    fun setContentTextSize(contextSize: Float) {
        this.contentTextSize = contextSize
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.contentTextSize)
    }

    /**
     * Same size rule as setArrowIcon: a null size reuses iconSize, and bounds are truncated to
     * whole pixels.
     */
    fun setIcon(icon: Drawable, size: SizeF? = null) {
        size?.let {
            this.iconSize = it
        }
        this.icon = icon
        this.icon?.setBounds(0, 0, iconSize.width.toInt(), iconSize.height.toInt())
        binding.ivIcon.setImageDrawable(this.icon)
    }

    fun setRightText(rightText: String) {
        this.rightText = rightText
        binding.tvEnd.text = rightText
    }

    fun setRightTextSize(rightSize: Float) {
        this.rightTextSize = rightSize
        binding.tvEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rightTextSize)
    }

    /**
     * Hidden with INVISIBLE, so the arrow keeps its space and the row layout does not shift.
     */
    fun showArrowIcon(show: Boolean) {
        binding.ivRight.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Hidden with GONE, so unlike the arrow, the point takes no space when hidden.
     */
    fun showReadPoint(show: Boolean) {
        binding.vPoint.visibility = if (show) View.VISIBLE else View.GONE
    }

}
