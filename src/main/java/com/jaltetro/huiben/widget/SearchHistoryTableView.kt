/*
 * Lays out search-history labels as fixed-size bubbles that flow left to right and wrap into rows.
 * setData rebuilds the child views from the labels, and onLayout attaches any that are not yet
 * added and then positions every child. A click on a bubble, or on its icon, reports the label's
 * index and bean to a single listener, with isDel true for the icon.
 */
package com.jaltetro.huiben.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jaltetro.huiben.widget.filter.LabelBean
import logging.Logger2

class SearchHistoryTableView(context: Context, attributeSet: AttributeSet) :
    ViewGroup(context, attributeSet) {

    interface OnChildClickListener {
        fun onChildClick(index: Int, bean: LabelBean, v: View, isDel: Boolean)
    }

    private var viewWidth = 0

    private var viewHeight = 0

    /**
     * 当前布局的顶部偏移量
     */
    private var topOffset = 0

    private var childClickListener: OnChildClickListener? = null

    //起始x坐标
    private var startX = 0

    private val itemWidth: Int = context.resources.getDimension(DimenRes.historyItemWidth).toInt()

    private var itemHeight: Int = context.resources.getDimension(DimenRes.historyItemHeight).toInt()

    private val horizontalSpacing: Int = context.resources.getDimension(DimenRes.historyItemHorizontalSpacing).toInt()

    private val verticalSpacing: Int = context.resources.getDimension(DimenRes.historyItemVerticalSpacing).toInt()

    private val tabViewList = ArrayList<View>()

    private var labelList = ArrayList<LabelBean>()

    init {
        isClickable = false
        isFocusable = false
    }

    @SuppressLint("InflateParams")
    private fun addItemView(index: Int, bean: LabelBean, initChildNum: Int) {
        val child =
            LayoutInflater.from(context).inflate(R.layout.item_history_layout, null, false) as BubbleTextView
        child.setOnIconClickListener(object : BubbleTextView.OnIconClickListener {
            override fun onIconClick(view: BubbleTextView, position: Int) {
                childClickListener?.onChildClick(index, bean, view, true)
            }
        })
        child.setOnClickListener {
            childClickListener?.onChildClick(index, bean, child, false)
        }
        child.setText(bean.title)
        val lp = ViewGroup.LayoutParams(itemWidth, itemHeight)
        tabViewList.add(child)
        child.layoutParams = lp
    }

    override fun onDetachedFromWindow() {
        // Drops the click listeners and the view list on detach. After that, a layout pass has
        // nothing to add until setData is called again.
        tabViewList.forEach {
            it.setOnClickListener(null)
        }
        tabViewList.clear()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Remembers the first nonzero top this view is laid out at. A later pass that arrives with
        // a different top is moved back to it and keeps its height: a first top of 200, then top
        // 120 with bottom 420, gives top 200 and bottom 500.
        if (topOffset == 0 && top != 0) {
            topOffset = top
        }
        val count = tabViewList.size
        for (i in 0 until count) {
            val v = tabViewList[i]
            measureChild(v, itemWidth, itemHeight)
            // addViewInLayout attaches the child without requesting another layout pass; views
            // that already have a parent are skipped.
            if (v.parent == null) {
                addViewInLayout(v, i, v.layoutParams)
            }
        }
        Logger2.e("onLayout, childCount = ${childCount}")
        // Children are positioned only once every prepared view has been attached.
        if (childCount >= tabViewList.size) {
            layoutChildren(changed, left, top, right, bottom)
        }
        if (topOffset != 0 && top != topOffset) {
            setTop(topOffset)
            setBottom(topOffset + bottom - top)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes both spec sizes as they are, whatever the mode. viewWidth is the limit that
        // layoutChildren wraps against.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    private fun layoutChildren(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        var tempStartX = startX
        var tempStartY = 0
        for (j in 0 until childCount) {
            val childView = getChildAt(j)
            var gapNum = 0
            var nextStartX = tempStartX + horizontalSpacing + itemWidth
            // An item stays on the current row only if it fits together with one trailing spacing.
            // With width 300, item width 90, spacing 10 and startX 0, items sit at x 0, 100 and
            // 200, and the fourth wraps to x 0 on the next row.
            if (nextStartX > viewWidth) {
                //当前行放不下时回到行首
                tempStartX = startX
                //换行，行间留出垂直间距
                tempStartY += (itemHeight + verticalSpacing)
                gapNum = 1
                nextStartX = tempStartX + horizontalSpacing
            }
            childView.layout(
                tempStartX,
                tempStartY,
                tempStartX + itemWidth,
                tempStartY + itemHeight
            )
            // After a wrap, the next item starts one itemWidth plus spacing past the row start.
            tempStartX = itemWidth * gapNum + nextStartX
        }
    }


    fun setData(tabList: List<LabelBean>, initChildNum: Int) {
        // Clears both lists and removes the current children before rebuilding, so repeated calls
        // replace the labels rather than append to them. Indexes follow the order of tabList.
        labelList.clear()
        tabViewList.clear()
        labelList.addAll(tabList)
        removeAllViews()
        var index: Int
        var realIndex = 0
        for (item in tabList) {
            index = realIndex
            addItemView(index, item, initChildNum)
            ++realIndex
        }
        invalidate()
    }

    fun setOnChildClickListener(childClickListener: OnChildClickListener) {
        this.childClickListener = childClickListener
    }

}
