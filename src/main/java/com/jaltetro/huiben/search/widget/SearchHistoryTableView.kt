/*
 * Shows search-history labels as fixed-size tiles arranged in wrapping rows. setTabList inflates
 * one tile per LabelBean into tabViews without attaching it. The next onLayout pass measures each
 * tile and attaches any that have no parent. Once every tile is a child, it calls layoutFlow to
 * place them left to right, starting a new row when the next tile plus spacing would pass the
 * measured width. Clicks on a tile or its delete button go to the ChildClickListener with the
 * tile's list index and bean, and tile size and spacing are read from dimension resources once at
 * construction.
 */
package com.jaltetro.huiben.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltetro.huiben.widget.filter.LabelBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import res.DimenRes
import res.LayoutRes2
import res.ViewIds
import logging.Logger2 as Logger

class SearchHistoryTableView(context: Context, attributeSet: AttributeSet) : ViewGroup(context, attributeSet) {

    /**
     * Receives tile clicks; index and bean are the values captured when the tile was built, and
     * isDel is true only when the delete button was clicked.
     */
    interface ChildClickListener {
        fun onChildClick(index: Int, bean: LabelBean, v: View, isDel: Boolean)
    }

    private val itemWidth: Int = context.resources.getDimension(DimenRes.historyItemWidth).toInt()
    private var itemHeight: Int = context.resources.getDimension(DimenRes.historyItemHeight).toInt()
    private val horizontalSpacing: Int = context.resources.getDimension(DimenRes.historyItemHorizontalSpacing).toInt()
    private val verticalSpacing: Int = context.resources.getDimension(DimenRes.historyItemVerticalSpacing).toInt()
    /**
     * Left offset of every row in layoutFlow; nothing here changes it from 0.
     */
    private var paddingStart: Int = 0

    private val tabViews = arrayListOf<View>()
    private val tabs = arrayListOf<LabelBean>()
    private var childClickListener: ChildClickListener? = null

    /**
     * First nonzero top seen by onLayout; later passes put the view's top back to this value.
     */
    private var baseTop: Int = 0

    init {
        isClickable = false
        isFocusable = false
    }

    private fun addItemView(index: Int, bean: LabelBean, initChildNum: Int) {
        // Inflated without a parent, so the tile's LayoutParams are set explicitly below and the
        // tile is attached later in onLayout.
        val v = LayoutInflater.from(context).inflate(
            LayoutRes2.historyItem,
            null,
            false
        )
        v.findViewById<View>(ViewIds.delete).setOnClickListener {
            childClickListener?.onChildClick(index, bean, it, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        v.setOnClickListener {
            childClickListener?.onChildClick(index, bean, v, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val tv_title = v.findViewById<TextView>(ViewIds.title)
        tv_title.text = bean.title
        val lp = LayoutParams(itemWidth, itemHeight)
        tabViews.add(v)
        v.layoutParams = lp
    }

    private var width = 0
    private var height: Int = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Spec sizes are taken whatever the measure mode; the stored width is the wrap limit used
        // by layoutFlow.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (baseTop == 0 && top != 0) { baseTop = top }
        // 初始化
        tabViews.forEachIndexed { index, v ->
            measureChild(
                v,
                itemWidth,
                itemHeight
            )
            if (v.parent == null) {
                addViewInLayout(v, index, v.layoutParams)
            }
        }
        Logger.e("onLayout, childCount = $childCount")
        // 计算布局
        if (childCount == tabViews.size) {
            layoutFlow(changed, left, top, right, bottom)
        }

        if (baseTop != 0 && top != baseTop) {
            this.top = baseTop
            this.bottom += baseTop
        }
    }

    // Lays the children out in rows, wrapping when an item and its trailing spacing exceed the width
    private fun layoutFlow(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var l = 0 + paddingStart
        var t = 0
        for (i in 0 until childCount) {
            var r = horizontalSpacing + l + itemWidth
            var width_inc = 0
            // With width 300, itemWidth 90, spacing 10 and padding 0, tiles start at 0, 100 and
            // 200 (r = 300 is not above 300); the fourth has r = 400, so it wraps to l = 0 on the
            // next row.
            if (r > this.width) {
                l = paddingStart
                t += itemHeight + verticalSpacing
                width_inc = 1
                r = l + horizontalSpacing
            }
            getChildAt(i).layout(l, t, itemWidth + l, itemHeight + t)
            // Both branches leave l at this tile's left edge plus itemWidth plus
            // horizontalSpacing.
            l = itemWidth * width_inc + r
        }
    }

    fun setTabList(tabList: List<LabelBean>, initChildNum: Int) {
        tabs.clear()
        tabViews.clear()
        tabs.addAll(tabList)
        // Old children are removed here; the new tiles become children only on the next layout
        // pass.
        removeAllViews()
        tabList.forEachIndexed { index, it ->
            addItemView(index, it, initChildNum)
        }
        invalidate()
    }

    override fun onDetachedFromWindow() {
        tabViews.forEach { it.setOnClickListener(null) }
        tabViews.clear()
        super.onDetachedFromWindow()
    }

    fun setOnChildClickListener(listener: ChildClickListener) {
        childClickListener = listener
    }
}
