/*
 * A text view whose compound drawables act as tappable icons. Once an icon listener is set, a
 * press that starts and ends on the same icon reports that icon's index, and other touches get the
 * normal TextView handling. All icon setters go through the overridden
 * setCompoundDrawablesRelativeWithIntrinsicBounds, which sizes the start and end icons to iconSize
 * when it is positive. The left icon from the layout is captured at construction, so
 * resetLeftIcon(0) can restore it later.
 */
package com.jaltetro.huiben.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

/**
 * 带图标的气泡文字：图标是 TextView 的 compound drawable（0 左、1 上、2 右、3 下），
 * 点中图标时回调 [OnIconClickListener]，点在文字上仍是普通点击。
 */
class BubbleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Called from onTouchEvent on ACTION_UP. While a listener is set, the view consumes presses on
     * icons, so an ordinary click never fires for them.
     */
    interface OnIconClickListener {
        fun onIconClick(view: BubbleTextView, index: Int)
    }

    companion object {
        private const val LEFT = 0

        /** 左侧图标的序号（回调里的 index） */
        @JvmStatic
        fun iconIndex(): Int = LEFT

        /** 交给 [resetLeftIcon]：恢复布局里设置的左侧图标 */
        @JvmStatic
        fun defaultLeftIcon(): Int = 0
    }

    /**
     * Read once, after the superclass constructor has applied the XML drawables. The relative
     * start slot is used first, and the absolute left slot only if start is empty. Later
     * setLeftIcon calls do not change this value.
     */
    private val layoutLeftIcon: Drawable? = compoundDrawablesRelative[LEFT] ?: compoundDrawables[LEFT]
    private var iconClickListener: OnIconClickListener? = null
    /**
     * Index of the icon the current gesture went down on, or -1 when it started elsewhere or no
     * gesture is in progress.
     */
    private var pressedIcon = -1
    /**
     * Zero or less leaves every drawable at its intrinsic size.
     */
    private var iconSize = 0

    /** 之后设置的左右图标都画成 [size] 像素见方；0 为图标自身大小 */
    fun setIconSize(size: Int) {
        iconSize = size
    }

    fun setOnIconClickListener(listener: OnIconClickListener?) {
        iconClickListener = listener
    }

    /** 设置左侧图标 */
    fun setLeftIcon(@DrawableRes resId: Int) {
        // Zero clears the left icon rather than restoring the layout one; resetLeftIcon does the
        // restoring.
        setLeftDrawable(if (resId == 0) null else AppCompatResources.getDrawable(context, resId))
    }

    /** 设置左侧图标；0（[defaultLeftIcon]）恢复布局里的图标 */
    fun resetLeftIcon(@DrawableRes resId: Int) {
        if (resId == 0) setLeftDrawable(layoutLeftIcon) else setLeftIcon(resId)
    }

    /** 设置右侧（末尾）图标 */
    fun setEndIcon(drawable: Drawable?) {
        // Keeps the other three slots and replaces only the end one. It goes through the
        // overridden setter, so iconSize applies.
        val current = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], drawable, current[3])
    }

    /** 设置右侧（末尾）图标 */
    fun setEndIcon(@DrawableRes resId: Int) {
        setEndIcon(if (resId == 0) null else AppCompatResources.getDrawable(context, resId))
    }

    private fun setLeftDrawable(drawable: Drawable?) {
        val current = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2], current[3])
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?,
    ) {
        if (iconSize <= 0) return super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        // Start and end icons become iconSize squares, so 48 gives 48×48 whatever the source size.
        // Top and bottom keep their intrinsic size. Bounds have to be set before
        // setCompoundDrawablesRelative, which uses them as given.
        start?.setBounds(0, 0, iconSize, iconSize)
        end?.setBounds(0, 0, iconSize, iconSize)
        top?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        bottom?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        setCompoundDrawablesRelative(start, top, end, bottom)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a listener the view behaves like a plain TextView, clicks included.
        val listener = iconClickListener ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedIcon = iconAt(event.x, event.y)
                // Consuming DOWN on an icon keeps the rest of the gesture here and stops the
                // superclass from starting a press or click.
                if (pressedIcon >= 0) return true
            }
            MotionEvent.ACTION_UP -> {
                val index = pressedIcon
                pressedIcon = -1
                if (index >= 0) {
                    // Fires only when the finger lifts over the same icon it went down on. Lifting
                    // elsewhere is still consumed, so no ordinary click happens either.
                    if (iconAt(event.x, event.y) == index) listener.onIconClick(this, index)
                    return true
                }
            }
            // A cancelled icon press is dropped without a callback.
            MotionEvent.ACTION_CANCEL -> if (pressedIcon >= 0) {
                pressedIcon = -1
                return true
            }
            else -> if (pressedIcon >= 0) return true
        }
        return super.onTouchEvent(event)
    }

    /** 触点落在哪个图标上，-1 为不在图标上 */
    private fun iconAt(x: Float, y: Float): Int {
        // Uses absolute slots and view-local coordinates. Left and right are tested before top and
        // bottom, so a touch in a corner with both a left and a top icon goes to left. With
        // paddingLeft 10, an icon 40 wide and drawable padding 8, any x up to 58 hits the left
        // icon whatever y is.
        val drawables = compoundDrawables
        drawables[0]?.let { if (x <= paddingLeft + it.bounds.width() + compoundDrawablePadding) return 0 }
        // Mirrors the left test: with width 300, paddingRight 10, an icon 40 wide and padding 8,
        // any x from 242 on hits the right icon.
        drawables[2]?.let { if (x >= width - paddingRight - it.bounds.width() - compoundDrawablePadding) return 2 }
        drawables[1]?.let { if (y <= paddingTop + it.bounds.height() + compoundDrawablePadding) return 1 }
        drawables[3]?.let { if (y >= height - paddingBottom - it.bounds.height() - compoundDrawablePadding) return 3 }
        return -1
    }
}
