/*
 * A question-and-answer block: a title row whose click toggles an answer text between shown and
 * gone and rotates an arrow between 0 and 180 degrees. isHide holds the current state; it starts
 * true, so the first click always expands. XML attributes are read once in init and applied
 * through the same public setters callers use later. The expand callback, if set, receives true
 * after expanding and false after collapsing.
 */
package com.jaltetro.lib.widgets.text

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

/**
 * @功能描述 ：问题答案展示View
 */
class ContentExpandTextView(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    private val binding = WidgetLayoutExpandViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var isHide = true
    private var arrowAnim: ValueAnimator? = null
    private var titleTextSize = resources.getDimension(R.dimen.widget_text_size_smaller)
    private var contentTextSize = resources.getDimension(R.dimen.widget_text_size_smallest)
    private val iconSize = resources.getDimension(R.dimen.widget_arrow_icon_size).toInt()
    /**
     * Null until setExpandCallback is called; clicks still toggle without it.
     */
    private var perClickCallback: ((Boolean) -> Unit)? = null

    /**
     * 设置展开收起 回调
     */
    fun setExpandCallback(perClickCallback: (Boolean) -> Unit) {
        this.perClickCallback = perClickCallback
    }

    init {
        // The callback runs after the view and isHide are updated, with true meaning the answer is
        // now visible.
        binding.clickView.setOnClickListener {
            if (isHide) {
                showContent()
                isHide = false
                perClickCallback?.invoke(true)
            } else {
                hideContent()
                isHide = true
                perClickCallback?.invoke(false)
            }
        }

        val arr = context.obtainStyledAttributes(attributeSet, R.styleable.ContentExpandTextView, 0, 0)

        val drawable = arr.getDrawable(R.styleable.ContentExpandTextView_etvArrowIcon)
        val title = arr.getString(R.styleable.ContentExpandTextView_etvTitle)
        val content = arr.getString(R.styleable.ContentExpandTextView_etvContent)
        // Sizes are read in pixels and passed to setters that apply them as pixels, so no unit
        // conversion happens.
        val titleSize = arr.getDimension(R.styleable.ContentExpandTextView_etvTitleTextSize, titleTextSize)
        val contentSize = arr.getDimension(R.styleable.ContentExpandTextView_etvContentTextSize, contentTextSize)
        val titleColor = arr.getColor(R.styleable.ContentExpandTextView_etvTitleColor, resources.getColor(R.color.widget_857D69))
        val contentColor = arr.getColor(R.styleable.ContentExpandTextView_etvContentColor, resources.getColor(R.color.widget_E8A454))
        val hintLine = arr.getBoolean(R.styleable.ContentExpandTextView_etvHintDashLine, false)

        setTitleText(title ?: "")
        setTitleSize(titleSize)
        setTitleColor(titleColor)
        setContentText(content ?: "")
        setContentSize(contentSize)
        setContentColor(contentColor)
        drawable?.run {
            setArrowIcon(this)
        }
        hintDashLine(hintLine)
        arr.recycle()
    }

    private fun hideContent() {
        binding.tvAnswer.visibility = View.GONE
        startArrowAnim(180f, 0f)
    }

    private fun showContent() {
        binding.tvAnswer.visibility = View.VISIBLE
        startArrowAnim(0f, 180f)
    }

    private fun startArrowAnim(startRot: Float, endRot: Float) {
        // Cancelling the running animator first keeps two animators from driving rotation at once.
        // The new one starts from the fixed startRot, so a quick second click makes the arrow jump
        // there rather than reverse from its current angle.
        arrowAnim?.run {
            cancel()
        }
        binding.ivArrow.rotation
        arrowAnim = ObjectAnimator.ofFloat(binding.ivArrow, "rotation", startRot, endRot).apply {
            // Duration in milliseconds.
            duration = 200
            start()
        }
    }

    /**
     * 是否隐藏虚线 true 隐藏，false 显示
     */
    fun hintDashLine(hint: Boolean) {
        // INVISIBLE rather than GONE, so the hidden line keeps its space and the layout does not
        // shift.
        binding.vLine.visibility = if (hint) View.INVISIBLE else View.VISIBLE
    }

    fun setArrowIcon(icon: Drawable, bounds: Rect? = null) {
        // Without explicit bounds, the icon is sized to a square of widget_arrow_icon_size pixels.
        if (bounds == null) {
            icon.setBounds(Rect(0, 0, iconSize, iconSize))
        } else {
            icon.bounds = bounds
        }
        binding.ivArrow.setImageDrawable(icon)
    }

    fun setContentColor(@ColorInt color: Int) {
        binding.tvAnswer.setTextColor(color)
    }

    fun setContentSize(size: Float) {
        // COMPLEX_UNIT_PX makes size count as raw pixels, not sp.
        binding.tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setContentText(text: CharSequence) {
        binding.tvAnswer.text = text
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.tvQuestion.setTextColor(color)
    }

    fun setTitleSize(size: Float) {
        binding.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setTitleText(text: CharSequence) {
        binding.tvQuestion.text = text
    }
}
