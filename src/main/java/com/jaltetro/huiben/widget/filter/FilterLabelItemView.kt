/*
 * Lays out fixed-size label tabs in wrapped rows, and switches between showing every tab and
 * showing only the selected one. setTabs builds one TextView per bean and keeps all of them in
 * tabViewList, but attaches only some of them as children. expandState, set by expandAll, collapse
 * or markCollapsed, decides in onLayout which views are attached, and layoutChildren then places
 * them row by row. onMeasure takes the width from the parent and, when expanded, grows the height
 * to fit every row. A click maps to an index in tabViewList and goes to selectItem, which marks
 * one tab selected and reports the change to OnChildClickListener.
 */
package com.jaltetro.huiben.widget.filter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.jaltetro.huiben.widget.DimenRes
import com.jaltetro.huiben.widget.DrawableRes2
import com.jaltetro.huiben.widget.WidgetResourceIds
import logging.Logger2

class FilterLabelItemView(context: Context, attributeSet: AttributeSet) : ViewGroup(context, attributeSet) {
    private val itemWidth = context.resources.getDimension(DimenRes.itemWidth).toInt()
    private var itemHeight = context.resources.getDimension(DimenRes.itemHeight).toInt()
    private val horizontalSpacing = context.resources.getDimension(DimenRes.horizontalSpacing).toInt()
    private val verticalSpacing = context.resources.getDimension(DimenRes.verticalSpacing).toInt()

    /**
     * Horizontal start of every row. It is set once, the first time a lone child is centred, and
     * from then on it also shifts the rows of the expanded layout.
     */
    private var leftOffset = 0
    private var topOffset = 0
    /**
     * Total height of the laid-out rows. onMeasure overwrites it with the measured height on every
     * pass.
     */
    private var contentHeight = 0
    private var viewWidth = 0

    // 仅供展开和收起时的查找使用
    private val tabViewList = ArrayList<TextView>()
    // 记录的数据
    private var beanList = ArrayList<LabelBean>()
    // 收起状态的tab位置
    private var selectedIndex = 0
    // 当前是否展开状态，1:完全展开，2:收起，0:默认
    private var expandState = 0

    private var childClickListener: OnChildClickListener? = null

    init {
        isClickable = false // 不可接收点击事件，事件由子View消费
        isFocusable = false
    }

    /**
     * Runs the same wrap test as layoutChildren over all tabs, attached or not. Example: with
     * viewWidth 300, leftOffset 0, horizontalSpacing 10 and itemWidth 90, each tab needs 100, so
     * three tabs fit in a row. A fourth tab gives two rows: 2 * itemHeight + verticalSpacing.
     */
    private fun computeExpandedHeight(): Int {
        var h = itemHeight
        var x = leftOffset
        tabViewList.forEach { _ ->
            if (x + horizontalSpacing + itemWidth <= viewWidth) {
                x += horizontalSpacing + itemWidth
            } else {
                x = leftOffset + horizontalSpacing + itemWidth
                h += itemHeight + verticalSpacing
            }
        }

        return h
    }

    /**
     * Every view goes into tabViewList, but it is attached only when initChildNum is -1 or index <
     * initChildNum. The rest wait for onLayout to add them when the view is expanded.
     */
    private fun addTabView(index: Int, bean: LabelBean, initChildNum: Int) {
        val childView = TextView(context)
        childView.background = ResourcesCompat.getDrawable(context.resources, DrawableRes2.tabBackground, context.theme)
        childView.isClickable = true
        childView.isFocusable = true
        childView.gravity = Gravity.CENTER
        childView.text = bean.title
        childView.textSize = 13f
        childView.setTextColor(ResourcesCompat.getColor(resources, WidgetResourceIds.resourceId,
                context.theme))
        childView.setOnClickListener(itemClickListener)

        val params = ViewGroup.LayoutParams(itemWidth, itemHeight)
        tabViewList.add(childView)
        childView.layoutParams = params

        if (initChildNum == -1) {
            // 填充所有View
            addView(childView, params)
        } else if (index < initChildNum) {
            addView(childView, params)
        }
    }

    private fun layoutChildren(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        var y = 0
        var h = itemHeight

        var left = leftOffset + x
        contentHeight = 0
        // A lone child is centred. Example: viewWidth 300 and itemWidth 90 give leftOffset 105,
        // and that value is kept for later passes.
        if (childCount == 1 && leftOffset == 0) {
            leftOffset = (viewWidth - itemWidth) / 2
            left = leftOffset + x
        }

        if (childCount == 1) {
            getChildAt(0).apply {
                measureChild(this, itemWidth, itemHeight)
                this.layout(left, y, left + itemWidth, y + itemHeight)
            }

            return
        }

        (0 until childCount).forEach {
            // 下一个元素的左边位置，超出宽度时换行，从左偏移处重新开始
            var nextLeft = left + horizontalSpacing + itemWidth
            // Each tab is followed by horizontalSpacing, so a row wraps as soon as a tab plus its
            // trailing gap would pass viewWidth.
            if (nextLeft > viewWidth) {
                left = leftOffset
                nextLeft = left + horizontalSpacing + itemWidth
                y += itemHeight + verticalSpacing
                h += itemHeight + verticalSpacing
            }

            val childView = getChildAt(it)
            childView.layout(left, y, left + itemWidth, y + itemHeight)
            left = nextLeft
        }
        Logger2.debug("layoutChild, h = $h, childCount = $childCount tag = $tag")
        contentHeight = h
    }

    fun setTabs(tabList: List<LabelBean>, initChildNum: Int) {
        // An empty list returns at once and leaves the current tabs and beans as they were.
        if (tabList.isEmpty()) {
            return
        }

        beanList.clear()
        tabViewList.clear()
        removeAllViews()

        beanList.addAll(tabList)

        tabList.forEachIndexed { index, bean ->
            addTabView(index, bean, initChildNum)
        }
        invalidate()
    }

    fun collapse() {
        expandState = 2
        contentHeight = itemHeight
        requestLayout()
    }

    fun expandAll() {
        expandState = 1
        // Height is worked out before layout, so the onMeasure triggered by requestLayout can grow
        // to it.
        contentHeight = computeExpandedHeight()
        Logger2.debug("expendAllTab, h = $contentHeight, tag = $tag")
        requestLayout()
    }

    /**
     * 标记为收起状态，但是不请求重新layout
     */
    fun markCollapsed() {
        expandState = 2
    }

    fun selectItem(index: Int) {
        // The listener is called only when the selection actually changes.
        if (index < 0 || index >= beanList.size) { // 有可能为-1
            Logger2.warn("selectedItem, index范围异常，index = $index, beanSize = ${beanList.size}")
            return
        }

        tabViewList.forEachIndexed { i, v ->
            if (i == index) {
                // Returns from selectItem itself, not only this loop. The listener is not called,
                // and tabs after this one keep their current state.
                if (v.isSelected) {
                    return
                }

                selectedIndex = i
                v.isSelected = true
                val data = beanList[index]
                childClickListener?.onChildSelected(index, data, v)
            } else {
                v.isSelected = false
            }
        }
    }

    private fun onChildClick(view: View) {
        // Gives -1 once the view is no longer in tabViewList, for example after
        // onDetachedFromWindow has cleared it.
        val index = tabViewList.indexOf(view)
        Logger2.debug("childClick， index = $index")
        if (index !in 0 until beanList.size) { // 有可能为-1
            Logger2.warn("index范围异常，index = $index, beanSize = ${beanList.size}")
            return
        }

        selectItem(index)
    }

    override fun onDetachedFromWindow() {
        // Clears the click listeners and the view list, but keeps beanList.
        tabViewList.forEach {
            it.setOnClickListener(null)
        }
        tabViewList.clear()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Records the first non-zero top. The expanded branch uses it to pull the view back if a
        // later pass places it elsewhere.
        if (topOffset == 0 && t != 0) {
            // 只第一次会设置
            topOffset = t
        }

        when (expandState) {
            1 -> {
                // 选中的是第0个时，第0个已在布局中，从第1个开始添加
                var offset = 1
                if (selectedIndex != 0) {
                    removeAllViewsInLayout()
                    offset = 0
                }

                for (index in offset until tabViewList.size) {
                    val view = tabViewList[index]
                    measureChild(view, itemWidth, itemHeight)
                    addViewInLayout(view, index, view.layoutParams)
                }
                Logger2.debug("onLayout, childCount = $childCount")
                // Layout runs only when every tab in tabViewList is attached.
                if (childCount == tabViewList.size) {
                    layoutChildren(changed, l, t, r, b)
                }

                if (topOffset != 0 && t != topOffset) {
                    this.top = topOffset
                    // Moves the top back to the recorded offset and adds that same offset to the
                    // bottom.
                    this.bottom = this.bottom + topOffset
                }
            }
            2 -> {
                // Keeps only the selected tab attached, as child 0, so layoutChildren centres it
                // as a lone child.
                if (selectedIndex != 0) {
                    removeAllViewsInLayout()
                    val tabView = tabViewList[selectedIndex]
                    measureChild(tabView, itemWidth, itemHeight)
                    addViewInLayout(tabView, 0, tabView.layoutParams)
                } else {
                    if (childCount <= 1) {
                        // With one child or none, this returns before layoutChildren, so the
                        // existing child keeps its last position.
                        return
                    }
                    removeViews(1, childCount - 1)
                }
                layoutChildren(changed, l, t, r, b)
            }
            else -> layoutChildren(changed, l, t, r, b)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        viewWidth = widthSize
        // Height comes from the spec in every state except expanded. Expanded height never shrinks
        // below the rows. Example: a spec height of 40 and a contentHeight of 88 give 88.
        if (expandState == 1) {
            heightSize = maxOf(heightSize, contentHeight)
        }

        contentHeight = heightSize
        setMeasuredDimension(widthSize, heightSize)
    }

    fun setOnChildClickListener(childClickListener: OnChildClickListener) {
        this.childClickListener = childClickListener
    }

    /**
     * Created once and shared by every tab. Each click is routed through onChildClick, which finds
     * the index.
     */
    private val itemClickListener = OnClickListener { onChildClick(it) }

    interface OnChildClickListener {
        /**
         * @param data 已选中的数据[LabelBean]
         * @param v 已选中的[TextView]
         */
        fun onChildSelected(index: Int, data: LabelBean, v: TextView)
    }

    companion object
}
