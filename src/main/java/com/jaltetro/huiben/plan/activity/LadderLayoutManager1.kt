/*
 * Lays out RecyclerView items in one horizontal row as a staircase: each item overlaps the one
 * before it by leftOffset and sits ladderH higher. onLayoutChildren does a full layout, starting
 * either from a position given to scrollToPosition or from the current first child. On the first
 * layout it also records the item size, the first top, the head top and the slope tanRatio.
 * scrollHorizontallyBy calls fill to add views at the leading edge and limit the distance, shifts
 * children sideways by the consumed amount and vertically along the slope through getVDistance,
 * then recycle removes views that have left the screen. fill reuses the size recorded on the first
 * layout for every item. Draw order is reversed through reflection so that earlier items paint
 * over later ones.
 */
package com.jaltetro.huiben.plan.activity

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor
import logging.Logger2

/**
 * 阶梯式布局的 LayoutManager，水平滚动时子 view 同时做垂直偏移。
 * 子view的下标顺序为：
 * [第一个View(0)]  [第二个View(1)] .... [第n个View(n)]
 */
class LadderLayoutManager1(
    private val ladderH: Int,// 阶梯高度
    private val leftOffset: Int, // 每个view缩进大小
    private val vSpace: Int // 底边距离大小
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * 是否打印日志
     */
    private var logEnabled = true

    /**
     * 开始的位置，-1 表示未指定，
     * 通过 scrollToPosition 指定后在 onLayoutChildren 中使用，
     * 以便 position 定位
     */
    private var startPosition = -1

    /**
     * 第一次layout
     */
    private var firstLayout = true

    /**
     * 本次 layout 开始的 X 轴偏移量，默认 == 0，表示用户从头开始
     */
    private var offsetX: Int = 0

    /**
     * 滑动至指定位置，这个时候需要重置 offsetX 值
     */
    private var pendingScrollReset = false


    /**
     * item 宽度
     */
    private var itemWidth = 0

    /**
     * item 高度
     */
    private var itemHeight = 0

    /**
     * 第一次 top
     */
    private var firstTop = 0

    /**
     * 头布局的 top 距离
     */
    private var headTop = 0

    /**
     * 已经布局过的数量
     */
    private var laidOutCount = 0

    /**
     * 所占 tan 值
     */
    private var tanRatio = 0F

    /**
     * 垂直偏移舍去的小数部分的累积
     */
    private var scrollRemainder = 0.0

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * Passing true turns logging off; logging is on by default.
     */
    fun closeLog(close: Boolean) {
        logEnabled = !close
    }

    /**
     * Items wrap their content in width and fill the parent's height.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Only the x sign matters: -1 when the target lies before the first attached child, otherwise
     * 1, so a smooth scroll moves only horizontally.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        val firstChildPos: Int = getPosition(getChildAt(0)!!)
        val direction = if (targetPosition < firstChildPos) -1 else 1
        return PointF(direction.toFloat(), 0f)
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        // With no items, measuring falls back to the default; during pre-layout no dimension is
        // set; otherwise the size is taken straight from the specs, without measuring children.
        if (state.itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }


        if (state.isPreLayout) {
            return
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec))
    }

    /**
     * 布局子 view，默认为 left 进 top 出。
     *
     * @param recycler Recycler
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        log("onLayoutChildren，" + " Recycler hash: ${recycler.hashCode()}, scrapList.size: ${recycler.scrapList.size}" + ", childCount: $childCount")
        // Called on every layout, but after the RecyclerView is found the callback is installed
        // only once.
        setDrawOrderCallback()
        handleStartPosition(recycler, state)
    }


    /**
     * 根据起始位置和 offsetX 布局可见的子 view，首次 layout 时记录尺寸和 tan 值
     */
    private fun handleStartPosition(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        log("handleStartPosition, ${state}, itemCount: $itemCount")

        // 当前Layout将显示出来的宽度
        var vWidth = width - paddingRight

        // 当前的item position, 开始或者先前操作过的
        var cPos = if (startPosition == -1) 0 else startPosition

        // 恢复现场，获取上次Layout的第一个Item的left值, 用来作为本次layout的第一个childView的left
        if (childCount > 0 && !pendingScrollReset) {
            // With children present and no pending scrollToPosition, the first child's left and
            // adapter position become the anchor, so a re-layout keeps the current scroll state.
            val viewLast = getChildAt(0)!!
            offsetX = getDecoratedLeft(viewLast)
            cPos = getPosition(viewLast)
            log(" handleStartPosition 更新位置")
        }

        // 处理临界
        if (cPos > itemCount - laidOutCount) {
            // Keeps the start index from going past the last full run of laid-out items; for
            // example, with 10 items and laidOutCount 4, position 7 becomes 6 with left 0.
            cPos = (itemCount - laidOutCount).coerceAtLeast(0)
            offsetX = 0
        }

        // 滑动至指定位置时重置 offsetX
        if (pendingScrollReset) {
            offsetX = 0
        }

        // 第一个View的Left
        var left = offsetX

        // 起始 top，减去阶梯高度和底边距离
        var top = height - ladderH - vSpace

        // The pending reset is used up here, so the next layout anchors on the children again;
        // without a reset, top moves down by the slope offset of a partly scrolled first child.
        if (pendingScrollReset) {
            pendingScrollReset = false
        } else {
            // 已有子 view 时，按第一个子 view 的水平位置修正 top
            if (childCount > 0) {
                val viewLast = getChildAt(0)!!
                top += getTanH(viewLast)
            }
        }

        // 移除所有 Attach View
        detachAndScrapAttachedViews(recycler)

        // c counts views placed in this pass; only the first view (c == 0) is neither pulled left
        // by leftOffset nor raised by ladderH.
        var c = 0

        var view: View

        // 经过测量后的宽度
        var mWith = 1

        // With width 1000, itemWidth 300, leftOffset 50 and offsetX 0, views land at lefts 0, 250,
        // 500 and 750, since each uses 250 of the width; vWidth then reaches 0 after four views.
        while (vWidth > 0 && cPos < state.itemCount) {

            // 获取itemView for Position
            view = recycler.getViewForPosition(cPos)
            // 测量item view
            addView(view)
            // The size is measured only to read it; item size comes from this first measurement.
            measureChild(view, 0, 0)

            // 测量后的尺寸
            mWith = getDecoratedMeasuredWidth(view)
            val mHeight = getDecoratedMeasuredHeight(view)

            // The size is only recorded on the first layout; later layouts and fill use these
            // values for every item.
            if (firstLayout) {
                itemWidth = mWith
                itemHeight = mHeight
            }
            // View 的left, right, top, bottom
            val mLeft = left - if (c == 0) 0 else leftOffset
            val mRight = mLeft + mWith
            top -= if (c == 0) 0 else ladderH
            val mBottom = top + mHeight
            log("w: $mWith, h: $mHeight, left: $mLeft, right: $mRight, top: $top, bottom: $mBottom，totalSpace: $vWidth, currentPosition: $cPos")
            layoutDecorated(view, mLeft, top, mRight, mBottom)
            if (cPos == 0 && firstLayout) {
                firstTop = top
            }
            // 把下标移动到下一个item
            cPos++
            c++

            // 下一个 View 的 left 以及剩余可布局宽度
            val decoratedWidth = getDecoratedMeasuredWidth(view)
            left = mLeft + decoratedWidth
            // For the first view, offsetX is added back so only its visible part counts: with
            // offsetX -100 it uses 300 - 150 = 150.
            vWidth -= decoratedWidth - if (c == 1) leftOffset - offsetX else leftOffset
        }

        // 第一次layout的一些计算

        if (firstLayout && childCount > 0) {

            // 已经布局过的数量
            laidOutCount = c - 1

            // HeadView 的 top 值
            headTop = (top - if (left > width) ladderH else 0)

            // This is the slope as vertical rise per horizontal pixel of one step, e.g. 40 / (300
            // - 50) = 0.16. It is finite only when itemWidth is greater than leftOffset.
            tanRatio = ladderH.toFloat() / (itemWidth - leftOffset)
            log("tan = $tanRatio, vW: $mWith, height: $height, ladderH: $ladderH, lTop: $firstTop, hTop: $headTop, childCount: $childCount, ladderH: $vWidth")
            firstLayout = false
        }

    }

    override fun scrollToPosition(position: Int) {
        // Out-of-range positions are ignored. A valid one makes the next layout start with that
        // item at left 0 instead of following the current children.
        if (position >= 0 && position < itemCount) {
            log("scrollToPosition, position: $position")
            startPosition = position
            offsetX = 0
            pendingScrollReset = true
            requestLayout()
        }
    }

    /**
     * 横向偏移
     */
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (state.isMeasuring) {
            log("scrollHorizontallyBy isMeasuring")
            return 0
        }

        // fill runs first so new views exist before the shift; the vertical shift comes from the
        // consumed amount, not dx, so the row stays on the slope when fill clamps.
        val consumed = fill(dx, recycler)
        offsetChildrenHorizontal(-consumed)
        offsetChildrenVertical(getVDistance(dx, consumed))

        recycle(consumed, recycler)
        return consumed
    }

    /**
     * 移除不需要展示的 item view 到 recycle 中
     */
    private fun recycle(consumed: Int, recycler: RecyclerView.Recycler) {
        // Views are collected first and removed afterwards, so child indices stay stable while
        // scanning.
        val dropOffViews = HashSet<View>()
        // 左滑
        if (consumed > 0) {
            // On a left swipe, children are scanned from the first, and scanning stops at the
            // first one whose right edge is still on screen.
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                // 子view的右边 > 0，还没有完全滑出屏幕左边，停止回收
                if (getDecoratedRight(child) > 0) break
                dropOffViews.add(child)
            }
        }
        // 右滑
        if (consumed < 0) {
            // On a right swipe, children are scanned from the last, and scanning stops at the
            // first one whose left edge is still inside the width.
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i)!!
                if (getDecoratedLeft(child) < width) break
                dropOffViews.add(child)
            }
        }
        for (view in dropOffViews) {
            removeAndRecycleView(view, recycler)
        }
        dropOffViews.clear()
    }

    /**
     * @param dx 横向移动的距离
     * @param recycler recycler
     * @return 实际消耗的位移距离
     */
    private fun fill(dx: Int, recycler: RecyclerView.Recycler): Int {

        var delta: Int = dx

        /*
         * 这里是为了返回实际消耗掉的的位移距离
         */
        var absDelta = Math.abs(delta)

        recycler.scrapList.size

        var anchorView: View?
        var addNewViewTop: Int
        var addNewViewLeft: Int
        var addNewViewRight: Int
        var anchorPos: Int
        val childCount = childCount

        // 用户左滑，此时 dx > 0
        if (dx > 0) {
            // 尾部子view
            anchorView = getChildAt(childCount - 1) ?: return 0
            anchorPos = getPosition(anchorView)
            val anchorRight = getDecoratedRight(anchorView)
            // A new trailing view overlaps the last one by leftOffset and sits one step higher.
            addNewViewLeft = anchorRight - leftOffset
            addNewViewTop = anchorView.top - ladderH
            anchorPos++
            // 滑到底部那一刻 VRight - dx < parentW，此时实际消耗的位移距离
            if (anchorPos >= itemCount && anchorRight - absDelta < width) {
                // At the last adapter item, scrolling stops when its right edge reaches the
                // parent's edge: with anchorRight 1100, width 1000 and dx 150, only 100 is
                // consumed.
                delta = (anchorRight - width).coerceAtLeast(0) // 实际应该滑动的距离
                log("fill == $delta")
                return delta
            } else if (anchorRight - absDelta > width) {
                // 尾部 view 的右侧仍超出屏幕，无需添加新 view
                return delta
            }
        } else {
            // When dx is 0, anchorPos stays -1, so the add loop is skipped and 0 is returned.
            anchorPos = -1
            addNewViewTop = 0
            addNewViewLeft = 0
        }
        // 用户右滑，此时 dx < 0
        if (dx < 0) {
            // 顶部子view
            anchorView = getChildAt(0) ?: return 0
            anchorPos = getPosition(anchorView)
            val anchorLeft = getDecoratedLeft(anchorView)
            // A new leading view sits one step lower, and its right edge overlaps the first child
            // by leftOffset.
            addNewViewTop = anchorView.top + ladderH
            addNewViewRight = leftOffset + anchorLeft
            anchorPos--
            if (anchorPos < 0 && anchorLeft + absDelta > 0) {
                // 第一个 item 已回到屏幕左边，只消费到它的 left
                return anchorLeft
            } else if (anchorLeft + absDelta < 0) {
                // 头部 view 的左侧仍超出屏幕，无需添加新 view
                return delta
            }
        } else {
            addNewViewRight = 0
        }
        // Views are added until the remaining distance is covered or the adapter ends, each one
        // taking up one step of width.
        while (absDelta > 0 && anchorPos >= 0 && anchorPos < itemCount) {
            val view = recycler.getViewForPosition(anchorPos)
            if (dx > 0) {
                // 在末尾添加 child
                addView(view)
            } else {
                // The view is inserted at index 0 so that child order stays in adapter order;
                // recycle and getVDistance treat the first child as the leftmost.
                addView(view, 0)
            }
            measureChild(view, 0, 0)
            // The size recorded on the first layout is used here, not this view's measurement.
            val decoratedWidth = itemWidth
            val decoratedHeight = itemHeight
            if (dx > 0) {
                // view的右侧
                addNewViewRight = addNewViewLeft + decoratedWidth

            } else {
                // 使用 -decoratedWidth 相对于 vRight 而已
                addNewViewLeft = addNewViewRight - decoratedWidth
            }
            layoutDecorated(
                view,
                addNewViewLeft,
                addNewViewTop,
                addNewViewRight,
                addNewViewTop + decoratedHeight
            )
            if (dx > 0) {
                addNewViewLeft += decoratedWidth - leftOffset
                addNewViewTop -= ladderH
                anchorPos++
            } else {
                addNewViewTop += ladderH
                addNewViewRight -= decoratedWidth - leftOffset
                anchorPos--
            }

            absDelta -= decoratedWidth - if (anchorPos == 0) 0 else leftOffset
        }

        // When views are added, the full dx is consumed without clamping.
        return delta
    }

    /**
     * 根据 view 左侧滑出屏幕的宽度，按 tan 值计算对应的垂直偏移
     */
    private fun getTanH(v: View): Int {

        val vLeft = getDecoratedLeft(v)
        val vRight = getDecoratedRight(v)

        // Uses the part of the view that is off the left edge, or one full step once the view is
        // fully off screen; e.g. left -100 with tanRatio 0.16 gives 16 after truncation.
        val rLeft: Int = if (vRight > 0) {
            abs(vLeft)
        } else {
            // view 已完全滑出屏幕左边
            itemWidth - leftOffset
        }
        val tanH = (rLeft * tanRatio).toInt()
        log(
            "fix top => vLeft:" + v.left + ", vRight: " + vRight + ", rLeft: " + rLeft +
                    ", itemW: " + (itemWidth - leftOffset) + ", tanH: " + tanH
        )
        return tanH
    }

    private fun getVDistance(dx: Int, consumed: Int): Int {

        // These checks limit vertical drift. The first child can sink at most two steps below
        // firstTop on left swipes, and the last child cannot rise past one step above headTop on
        // right swipes.
        if (dx > 0) {
            val child = getChildAt(0)
            if (child != null) {
                var tempH = firstTop
                tempH += if (child.top >= firstTop + ladderH) ladderH shl 1 else ladderH
                if (child.top >= tempH) {
                    log("右往左 -> 超过范围，top: " + child.top + ", ltop: " + firstTop + ", tempH: " + tempH)
                    return 0
                } else {
                    log("top: " + child.top + ", tempH: " + tempH)
                }
            }
        } else {
            val child = getChildAt(childCount - 1)
            if (child != null) {
                val tempH = headTop - ladderH
                if (child.top <= tempH) {
                    log("左往右 -> 超过范围, top: " + child.top + ", hTop: " + headTop + ", tempH: $tempH")
                    return 0
                } else {
                    log("左往右 -> top: " + child.top + ", tempH: $tempH, hTop: $headTop")
                }
            }
        }

        // The integer part moves toward zero (floor for dx > 0, ceil otherwise). The fraction,
        // rounded to two places, builds up in scrollRemainder, which both directions share.
        val tanH = (consumed * tanRatio).toDouble()
        val value = BigDecimal(
            if (dx > 0) (tanH - floor(tanH)).absoluteValue else
                (abs(tanH) - floor(abs(tanH)))
        ).setScale(2, BigDecimal.ROUND_HALF_DOWN)

        scrollRemainder += value.toFloat()

        val tempCy = if (dx > 0) floor(tanH).toInt() else ceil(tanH).toInt()

        val cy: Number
        // Example: consumed 10 at 0.16 gives 1.6, so the shift is 1 and 0.6 is carried; a second
        // such scroll reaches 1.2, so it shifts 2 and keeps 0.2.
        if (scrollRemainder >= 1) {
            scrollRemainder -= 1
            cy = if (dx > 0) tempCy + 1.0 else tempCy + (-1.0)
        } else {
            cy = tempCy
        }
        log("value: $value, tanH: $tanH, dx: $dx, consumed: $consumed, cy: $cy, precision: $scrollRemainder, tempCy: $tempCy")
        return cy.toInt()
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // 滑动到指定 position
        // LinearSmoothScroller gets its direction from computeScrollVectorForPosition.
        val linearSmoothScroller: RecyclerView.SmoothScroller =
            LinearSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    /**
     * Maps draw index i to count - 1 - i, so with 4 children the last is drawn first and child 0
     * last, on top.
     */
    private fun reverseIndex(childCount: Int, i: Int): Int {
        return if (childCount == 0) {
            i
        } else childCount - i - 1
    }


    private var drawOrderSet = false

    /*
     反转子 View 的绘制顺序，使前面的子 View 绘制在后面的子 View 之上
     */
    private fun setDrawOrderCallback() {
        if (drawOrderSet) return
        // Reads the superclass's declared fields by reflection until one holds the RecyclerView.
        // While unattached that field is null, so the flag stays false and the search runs again
        // on the next layout.
        val kClass: Class<*> = javaClass.superclass // 获取该LayoutManager的父类
        val fields = kClass.declaredFields // 父类中声明的属性
        for (field in fields) {
            field.isAccessible = true
            when (val any = field[this]) {
                is RecyclerView -> {
                    drawOrderSet = true
                    any.setChildDrawingOrderCallback { count, index ->
                        reverseIndex(count, index)
                    }
                }
            }
        }
    }


    private fun log(log: String?) {
        // Output goes to Logger2 only while logEnabled is true.
        if (!logEnabled) return
        Logger2.log(log)
    }
}
