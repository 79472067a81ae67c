/*
 * Wraps a single content view and makes it checkable. On its first layout it adds a background
 * overlay the size of the content and a check icon in the bottom-right corner, both visible only
 * while checked. A click toggles the state, updates both overlays and notifies the listener, while
 * setCheckedState changes the state without notifying. The measured size is the largest child plus
 * a margin of one third of the icon size, so the icon extends past the content.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import logging.Logger2

class SelectedViewLayout(context: Context, att: AttributeSet) : ViewGroup(context, att) {

    interface OnCheckListener {
        fun onCheck(view: View, checked: Boolean)
    }

    private var onCheckListener: OnCheckListener? = null

    private var selectedIcon: ImageView? = null

    private var backgroundIcon: ImageView? = null

    private var iconSize: Int = 0

    private var checked: Boolean = false

    private var offset: Int = 0

    init {
        val array = context.obtainStyledAttributes(
            att, StyleableRes.SelectedViewLayout, 0, 0
        )
        // Falls back to 25 dp when the iconSize attribute is absent. The offset is one third of
        // it, so 75 px gives 25 px.
        iconSize = array.getDimension(StyleableRes.SelectedViewLayout_iconSize, SizeUtils.dp2px(25f).toFloat()).toInt()
        checked = array.getBoolean(StyleableRes.SelectedViewLayout_checked, false)
        offset = iconSize / 3
        Logger2.e("iconSize = $iconSize, offSet = $offset")
        array.recycle()
        isClickable = true
        setOnClickListener {
            checked = !checked
            val visibility: Int = if (checked) View.VISIBLE else View.GONE
            selectedIcon?.visibility = visibility
            backgroundIcon?.visibility = visibility
            onCheckListener?.onCheck(this, checked)
        }
    }

    private fun createSelectedIcon(): ImageView {
        val iv = ImageView(context).apply {
            layoutParams = LayoutParams(iconSize, iconSize)
            setImageResource(DrawableRes2.selectedIcon)
        }
        selectedIcon = iv
        return iv
    }

    private fun createBackgroundIcon(childW: Int, childH: Int): ImageView {
        val iv = ImageView(context).apply {
            layoutParams = LayoutParams(childW, childH)
            setBackgroundResource(DrawableRes2.selectedBackground)
        }
        backgroundIcon = iv
        return iv
    }

    /**
     * 设置选中状态
     */
    fun setCheckedState(check: Boolean, onCheckListener: Boolean = true) {
        // Posting defers the update until after any pending layout. If the icon has not been
        // created yet, the let block is skipped, so neither the state nor the visibility changes.
        post {
            selectedIcon?.let {
                checked = check
                it.visibility = if (check) View.VISIBLE else View.GONE
                backgroundIcon?.visibility = if (check) View.VISIBLE else View.GONE
            }
        }
    }

    fun isChecked() = checked

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Creates the overlays while the content view is the sole child. Once they are added the
        // count is 3, and later layout passes position the existing children again.
        if (childCount == 1) {
            val childView = getChildAt(0)
            // Children are sized from their layout params, so the content view is expected to
            // declare a fixed pixel width and height.
            childView.layout(0, 0, childView.layoutParams.width, childView.layoutParams.height)

            val bgView = createBackgroundIcon(childView.layoutParams.width, childView.layoutParams.height)
            // Index 1 places the background above the content, and index 2 places the icon above
            // both. addViewInLayout adds them without triggering another layout pass.
            addViewInLayout(bgView, 1, bgView.layoutParams)

            bgView.layout(
                0,
                0,
                bgView.layoutParams.width,
                bgView.layoutParams.height
            )

            val icon = createSelectedIcon()
            addViewInLayout(icon, 2, icon.layoutParams)

            // Pins the icon to the layout's bottom-right corner. With 300x200 content and iconSize
            // 75, the layout is 325x225 and the icon spans 250..325 by 150..225, overlapping the
            // content by 50 in each direction.
            val x = right - left - iconSize
            val y = bottom - top - iconSize
            icon.layout(
                x,
                y,
                x + iconSize,
                y + iconSize
            )
            icon.visibility = if (checked) View.VISIBLE else View.GONE
            bgView.visibility = if (checked) View.VISIBLE else View.GONE
        } else if (childCount > 1) {
            val childView = getChildAt(0)
            childView.layout(0, 0, childView.layoutParams.width, childView.layoutParams.height)
            backgroundIcon?.let { it.layout(0, 0, it.layoutParams.width, it.layoutParams.height) }
            val x = right - left - iconSize
            val y = bottom - top - iconSize
            selectedIcon?.layout(x, y, x + iconSize, y + iconSize)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxWidth = 0
        var maxHeight = 0
        val count = childCount
        for (index in 0 until count) {
            val childView = getChildAt(index)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            // Takes the declared layout-param sizes rather than the measured sizes, so the content
            // view's declared size sets the maximum.
            maxWidth  = Math.max(maxWidth, childView.layoutParams.width)
            maxHeight = Math.max(maxHeight, childView.layoutParams.height)
            Logger2.e("childW = ${childView.layoutParams.width}, childH = ${childView.layoutParams.height}")
        }
        setMeasuredDimension(maxWidth + offset, maxHeight + offset)
    }

    fun setOnCheckListener(listener: OnCheckListener){
        onCheckListener = listener

    }
}
