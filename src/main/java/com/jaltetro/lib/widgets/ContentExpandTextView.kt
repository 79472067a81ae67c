/*
 * A collapsible title-and-content row with the title in tvQuestion and the content in tvAnswer.
 * Tapping clickView toggles tvAnswer between VISIBLE and GONE and flips isHide. Each tap also
 * rotates the arrow over 200 ms and passes the new expanded state to the callback from
 * setExpandCallback. The constructor reads XML attributes and applies them through the public
 * setters, falling back to dimension and color resources.
 */
package com.jaltetro.lib.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.lib.widgets.base.R
import com.jaltetro.lib.widgets.base.databinding.WidgetLayoutExpandViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ContentExpandTextView(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    /**
     * True means collapsed; it starts true, so the first tap expands. Only clicks change it, not
     * the public setters.
     */
    private var isHide: Boolean = true

    private var titleTextSize: Float = context.resources.getDimension(R.dimen.widget_text_size_smaller)
    private var contentTextSize: Float = context.resources.getDimension(R.dimen.widget_text_size_smallest)

    private var perClickCallback: ((Boolean) -> Unit)? = null

    private val binding = WidgetLayoutExpandViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var arrowAnim: ValueAnimator? = null
    private val iconSize = context.resources.getDimension(R.dimen.widget_arrow_icon_size).toInt()

    init {

        // The callback receives true after expanding and false after collapsing, and each tap is
        // reported to the auto-track helper.
        binding.clickView.setOnClickListener {
            if (isHide) {
                showContent()
                isHide = false
                perClickCallback?.invoke(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            } else {
                hideContent()
                isHide = true
                perClickCallback?.invoke(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.ContentExpandTextView, 0, 0)

        val arrowIcon = typeArray.getDrawable(R.styleable.ContentExpandTextView_etvArrowIcon)
        val title = typeArray.getString(R.styleable.ContentExpandTextView_etvTitle)
        val content = typeArray.getString(R.styleable.ContentExpandTextView_etvContent)
        val titleTextSize = typeArray.getDimension(
            R.styleable.ContentExpandTextView_etvTitleTextSize,
            this.titleTextSize
        )
        val contentTextSize = typeArray.getDimension(
            R.styleable.ContentExpandTextView_etvContentTextSize,
            this.contentTextSize
        )
        // When not set in XML, the title color defaults to widget_857D69 and the content color to
        // widget_E8A454.
        val titleColor =
            typeArray.getColor(R.styleable.ContentExpandTextView_etvTitleColor, context.resources.getColor(R.color.widget_857D69))
        val contentColor =
            typeArray.getColor(R.styleable.ContentExpandTextView_etvContentColor, context.resources.getColor(R.color.widget_E8A454))

        // Defaults to false, which keeps the dash line visible.
        val hintLine = typeArray.getBoolean(R.styleable.ContentExpandTextView_etvHintDashLine, false)

        setTitleText(title ?: "")
        setTitleSize(titleTextSize)
        setTitleColor(titleColor)
        setContentText(content ?: "")
        setContentSize(contentTextSize)
        setContentColor(contentColor)
        arrowIcon?.let {
            setArrowIcon(it)
        }
        hintDashLine(hintLine)
        typeArray.recycle()
    }

    private fun hideContent() {
        binding.tvAnswer.visibility = View.GONE
        // Each toggle animates from a fixed start angle, not from the arrow's current angle:
        // collapsing turns it from -90 to 90 degrees, and expanding from 90 to -90.
        startArrowAnim(-90f, 90f)
    }

    private fun showContent() {
        binding.tvAnswer.visibility = View.VISIBLE
        startArrowAnim(90f, -90f)
    }

    private fun startArrowAnim(startRot: Float, endRot: Float) {
        // Cancelling the running animator first stops two animators from driving rotation at once
        // when taps come faster than 200 ms.
        arrowAnim?.cancel()
        binding.ivArrow.rotation
        arrowAnim = ObjectAnimator.ofFloat(binding.ivArrow, "rotation", startRot, endRot).apply {
            duration = 200
            start()
        }
    }

    /**
     * True hides the line with INVISIBLE, keeping its space; false shows it.
     */
    fun hintDashLine(hint: Boolean) {
        binding.vLine.visibility = if (hint) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Without bounds, the icon gets a square of widget_arrow_icon_size pixels, truncated to Int
     * when the iconSize field is built.
     */
    fun setArrowIcon(icon: Drawable, bounds: Rect? = null) {
        bounds?.let {
            icon.bounds = it
        } ?: run {
            icon.bounds = Rect(0, 0, iconSize, iconSize)
        }
        binding.ivArrow.setImageDrawable(icon)
    }

    fun setContentColor(@ColorInt color: Int) {
        binding.tvAnswer.setTextColor(color)
    }


    /**
     * The size is taken in pixels, matching the value read from XML by getDimension.
     */
    fun setContentSize(size: Float) {
        binding.tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setContentText(text: CharSequence) {
        binding.tvAnswer.text = text
    }



    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setExpandCallback(perClickCallback: (Boolean) -> Unit) {
        this.perClickCallback = perClickCallback
    }
    fun setTitleColor(@ColorInt color: Int) {
        binding.tvQuestion.setTextColor(color)
    }

    /**
     * The size is taken in pixels, as with setContentSize.
     */
    fun setTitleSize(size: Float) {
        binding.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setTitleText(text: CharSequence) {
        binding.tvQuestion.text = text
    }
}
