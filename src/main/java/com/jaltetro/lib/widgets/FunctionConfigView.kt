/*
 * Draws a horizontal stepped slider: a rounded bar split into gearCount equal segments, a filled
 * part up to the current gear, divider lines at each segment boundary and a draggable anchor
 * bitmap. The constructor reads XML attributes and turns the anchor drawable into a bitmap.
 * onMeasure derives all geometry from the measured size and gearCurrent, and onDraw only paints
 * those rects. Dragging moves the fill and anchor freely and updates gearCurrent through
 * getEffectArea. Releasing commits the gear through setGearCurrent, which snaps the view and
 * notifies the listener.
 */
package com.jaltetro.lib.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.jaltetro.lib.widgets.base.R
import kotlin.math.abs

class FunctionConfigView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    interface FunctionConfigGearChangeListener {
        /**
         * fromUserTouch is true only when the call comes from a finger release; registration and
         * programmatic calls use false.
         */
        fun onGearChange(current: Int, count: Int, fromUserTouch: Boolean = false)
    }

    private var touchPositionX = 0f
    private var touchPositionY = 0f
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG) //画笔

    /**
     * Fraction of the measured height used as bar thickness; half that thickness becomes the
     * end-cap radius.
     */
    private var rectHeightPercent = 0.5f //高度百分比
    private var rectFHeight = 0f //高度
    private var rectFWidth = 0f //宽度
    private var rectFRadius = 0f //圆角半径
    /**
     * Left inset of the bar, and the same inset is used on the right. It is the larger of the cap
     * radius and half the anchor width, so neither the caps nor the centred anchor extend past the
     * view edges.
     */
    private var rectWidthStart = 0f //左侧起点位置
    private val rectSelected = RectF()
    private val rectUnSelected = RectF()

    private var gearCount = 2 //档位数
    /**
     * Ranges over 0..gearCount inclusive; gearCount means the whole bar is filled.
     */
    var gearCurrent = 0 //当前档位
        private set
    private var gearChangeListener: FunctionConfigGearChangeListener? = null //档位变化监听

    /**
     * Source rect covering the whole bitmap; anchorIconPositionRect is where that bitmap is drawn
     * in the view.
     */
    private val anchorIconRect = Rect()
    private val anchorIconPositionRect = Rect()
    private var selectedBgColor = Color.parseColor("#FFDC60") //已选中颜色
    private var unSelectedBgColor = Color.parseColor("#F3F3F3") //未选中颜色

    private var enableDivider = true //是否使能分割线
    private var canTouch = true //是否可以点击
    private var selectedDividerColor = Color.parseColor("#FFF3C2") //分割线颜色
    private var unSelectedDividerColor = Color.parseColor("#D2D2D2") //未选中分割线颜色
    /**
     * Holds gearCount + 1 x positions and is rebuilt in onMeasure, so it stays empty until the
     * first measure pass.
     */
    private val dividerList = mutableListOf<Float>() //分割线集合

    private val anchorIcon: Int //锚点Icon
    private var anchorIconWidth = 0 //锚点图标宽度
    private var anchorIconHeight = 0 //锚点图标高度
    private var anchorIconBitmap: Bitmap? = null //锚点图标资源
    /**
     * Half of the attribute width, taken before the width may grow to the drawable's intrinsic
     * size below, so it can be less than half the final bitmap width.
     */
    private var anchorIconOffsetX = 0f //触摸安全偏移


    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.FunctionConfigView, defStyleAttr, 0
        )
        try {
            rectHeightPercent =
                typedArray.getFloat(R.styleable.FunctionConfigView_fc_rect_height_percent, 0.5f)
            anchorIcon = typedArray.getResourceId(
                R.styleable.FunctionConfigView_fc_anchor_icon,
                R.drawable.widget_function_anchor_default
            )
            anchorIconWidth =
                typedArray.getDimensionPixelSize(R.styleable.FunctionConfigView_fc_anchor_width, 20)
            anchorIconHeight =
                typedArray.getDimensionPixelSize(R.styleable.FunctionConfigView_fc_anchor_height, 20)

            enableDivider =
                typedArray.getBoolean(R.styleable.FunctionConfigView_enable_divider, true)

            canTouch =
                typedArray.getBoolean(R.styleable.FunctionConfigView_fc_can_touch, true)

            anchorIconOffsetX = anchorIconWidth / 2f

            gearCount = typedArray.getInteger(R.styleable.FunctionConfigView_fc_gear_count, 2)
            gearCurrent = typedArray.getInteger(R.styleable.FunctionConfigView_fc_gear_current, 0)
            // Clamps the initial gear into 0..gearCount.
            if (gearCurrent < 0) {
                gearCurrent = 0
            }
            if (gearCurrent > gearCount) {
                gearCurrent = gearCount
            }
        } finally {
            typedArray.recycle()
        }

        // The bitmap is made once, at the larger of the attribute size and the drawable's
        // intrinsic size. For example, a 20px attribute and a 48px drawable give 48px.
        val anchorDrawable = ContextCompat.getDrawable(context, anchorIcon)
        //还原为Icon 原始尺寸
        anchorIconWidth = (anchorDrawable?.intrinsicWidth ?: 0).coerceAtLeast(anchorIconWidth)
        anchorIconHeight = (anchorDrawable?.intrinsicHeight ?: 0).coerceAtLeast(anchorIconHeight)

        anchorIconBitmap = anchorDrawable?.toBitmap(anchorIconWidth, anchorIconHeight)
    }


    /**
     * Walks the dividers from right to left and returns the index of the first one left of touchX
     * or within 40px of it. With dividers at 24, 112, 200: a touch at 170 hits 200, because 30 <
     * 40, and returns 2; a touch at 150 returns 1. If no divider matches, it returns 0. With an
     * empty list it returns -1.
     */
    private fun getEffectArea(touchX: Float): Int {
        var effectArea = -1
        val listIterator: ListIterator<Float> = dividerList.listIterator(dividerList.size)
        while (listIterator.hasPrevious()) {
            val item = listIterator.previous()
            if (abs(item - touchX) < 40 || item < touchX) {
                effectArea = listIterator.nextIndex()
                break
            }
        }
        //如果查找小于Icon则取第一个点
        val result = if (effectArea >= 0) {
            effectArea
        } else {
            0
        }
        //避免无限大
        return if (result >= dividerList.size) {
            dividerList.size - 1
        } else {
            result
        }
    }

    /**
     * Moves only the shared edge between the filled and unfilled rects and the anchor's x range;
     * the vertical extents come from onMeasure. Passing false changes state without scheduling a
     * redraw.
     */
    private fun updateUI(touchX: Float, anchorX: Int, updateUi: Boolean = true) {
        rectSelected.right = touchX
        rectUnSelected.left = touchX
        anchorIconPositionRect.left = anchorX
        anchorIconPositionRect.right = anchorX + anchorIconWidth
        if (updateUi) {
            invalidate() // 执行OnDraw()方法
        }
    }

    /**
     * Circles at the outer ends act as rounded caps, and the rects drawn afterwards cover their
     * inner halves. The right cap takes the selected colour only at the last gear, so a full bar
     * reads as fully filled. The anchor is drawn last so it sits on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rectCenterY = height / 2f
        // 绘制已选中背景
        mPaint.color = selectedBgColor
        canvas.drawCircle(rectSelected.left, rectCenterY, rectFRadius, mPaint)
        if (gearCurrent >= gearCount) {
            mPaint.color = selectedBgColor
        } else {
            mPaint.color = unSelectedBgColor
        }
        // 绘制未选中背景
        canvas.drawCircle(rectUnSelected.right, rectCenterY, rectFRadius, mPaint)

        mPaint.color = selectedBgColor
        canvas.drawRect(rectSelected, mPaint)

        mPaint.color = unSelectedBgColor
        canvas.drawRect(rectUnSelected, mPaint)

        if (enableDivider) {
            mPaint.strokeWidth = 2f
            dividerList.forEachIndexed { index, fl ->
                if (index <= gearCurrent) {
                    mPaint.color = selectedDividerColor
                } else {
                    mPaint.color = unSelectedDividerColor
                }
                canvas.drawLine(fl, rectSelected.top, fl, rectSelected.bottom, mPaint)
            }
        }

        //触摸点移动
        canvas.drawBitmap(anchorIconBitmap!!, anchorIconRect, anchorIconPositionRect, null)
    }

    /**
     * Example: a width of 400, a height of 60, a percent of 0.5, a 48px anchor and 4 gears give a
     * thickness of 30, a radius of 15, an inset of max(15, 24) = 24 and a bar width of 352. The
     * dividers fall at 24, 112, 200, 288 and 376; at gear 2 the fill ends at 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec) // Call super if you override it
        // In case you override onMeasure() you'll need to set the measured dimensions via one of
        // the setMeasuredDimension() methods

        val widthMeasure = MeasureSpec.getSize(widthMeasureSpec)
        val heightMeasure = MeasureSpec.getSize(heightMeasureSpec)
        rectFHeight = heightMeasure * rectHeightPercent
        rectFRadius = rectFHeight / 2f
        rectWidthStart = rectFRadius.coerceAtLeast(anchorIconWidth / 2f)
        rectFWidth = widthMeasure - 2 * rectWidthStart

        rectSelected.left = rectWidthStart
        rectSelected.right = rectWidthStart + gearCurrent * 1.0f / gearCount * rectFWidth
        rectSelected.top = (heightMeasure - rectFHeight) / 2f
        rectSelected.bottom = (heightMeasure + rectFHeight) / 2f

        rectUnSelected.left = rectSelected.right
        rectUnSelected.right =
            rectSelected.right + rectFWidth * (1 - gearCurrent * 1.0f / gearCount)
        rectUnSelected.top = rectSelected.top
        rectUnSelected.bottom = rectSelected.bottom

        dividerList.clear()
        val dividerWidth = rectFWidth / gearCount
        // The inclusive range gives gearCount + 1 entries, so dividerList[gearCount] is valid.
        for (i in 0..gearCount) {
            val dividerX = rectWidthStart + i * dividerWidth
            dividerList.add(dividerX)
        }

        //Icon图标
        anchorIconRect.left = 0
        anchorIconRect.right = anchorIconRect.left + anchorIconWidth
        anchorIconRect.top = 0
        anchorIconRect.bottom = anchorIconRect.top + anchorIconHeight

        //Icon在布局中的位置
        val anchorIconX = dividerList[gearCurrent].toInt()

        anchorIconPositionRect.left = anchorIconX - anchorIconWidth / 2
        anchorIconPositionRect.right = anchorIconPositionRect.left + anchorIconWidth

        anchorIconPositionRect.top = (heightMeasure - anchorIconHeight) / 2
        anchorIconPositionRect.bottom = anchorIconPositionRect.top + anchorIconHeight
    }

    /**
     * Returns false when touch is disabled so the events go elsewhere. ACTION_DOWN returns true to
     * keep receiving the gesture and records the gear at its start.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canTouch) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN ->{
              parent.requestDisallowInterceptTouchEvent(true) //不允许父级view滚动
                touchPositionX = event.x
                touchPositionY = event.y
              lastGearValue=gearCurrent
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Keeps the drag point between anchorIconOffsetX and the bar's right end, so the
                // fill and anchor cannot leave the bar.
                val moveX = if (event.x < anchorIconOffsetX) {
                    anchorIconOffsetX
                } else {
                    if (event.x >= width - rectWidthStart) {
                        width - rectWidthStart
                    } else {
                        event.x
                    }
                }
                // gearCurrent changes live during a drag, so dividers recolour while moving, but
                // the listener is only called on release.
                gearCurrent = getEffectArea(moveX)
                // Passing true invalidates, so a move updates positions and gearCurrent and
                // redraws the icon and bar.
                updateUI(
                    moveX,
                    (moveX - anchorIconOffsetX).toInt(),
                    true
                )
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false) //允许父级view滚动
                touchPositionX = event.x
                //效果切割
                val currentGearCurrent = getEffectArea(touchPositionX)
                // Compared with the gear recorded at ACTION_DOWN, so performClick fires only when
                // the gesture ends on a different gear. The listener is notified either way.
                val changeCheckValue = currentGearCurrent != lastGearValue
                setGearCurrent(currentGearCurrent, true, true)
                if (changeCheckValue) {
                    performClick()
                }
            }
        }
        return super.onTouchEvent(event)
    }


    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    /**
     * Immediately reports the current state so the listener can sync without waiting for a change.
     */
    fun setGearChangeListener(listener: FunctionConfigGearChangeListener) {
        this.gearChangeListener = listener
        listener.onGearChange(gearCurrent, gearCount)
    }

    /**
     * Values above gearCount become gearCount. Before the first measure the dividers are empty, so
     * it only stores the value and neither redraws nor notifies; onMeasure later lays out from it.
     * The fill edge matches the divider: at gear 3 of 4 with an inset of 24 and a width of 352,
     * both are at 288.
     */
    fun setGearCurrent(current: Int, updateView: Boolean = true, fromUserTouch: Boolean = false) {
        this.gearCurrent = if (current > gearCount) {
            gearCount
        } else {
            current
        }

        if (dividerList.isEmpty()) {
            return
        }

        updateUI(
            rectSelected.left + (gearCurrent * 1.0f / gearCount) * rectFWidth,
            dividerList[gearCurrent].toInt() - anchorIconWidth / 2,
            updateView
        )

        gearChangeListener?.onGearChange(gearCurrent, gearCount,fromUserTouch)
    }


    /**
     * Gear at the start of the current touch gesture, set on ACTION_DOWN and read on ACTION_UP.
     */
    private var lastGearValue=0

}
