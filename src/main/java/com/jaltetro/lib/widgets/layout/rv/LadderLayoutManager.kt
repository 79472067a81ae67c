/*
 * Lays out items as a horizontally scrolling staircase, where each item overlaps the previous one
 * by leftOffset and sits ladderH pixels higher, and the whole row also moves vertically while
 * scrolling so the slope is kept. onLayoutChildren places a screenful from a pending, current or
 * clamped position, and on its first pass records item size, the slope tan and the vertical limits
 * lTop and hTop. scrollHorizontallyBy then calls fill to add items at the leading edge or clamp at
 * the ends, shifts all children by the consumed distance and by a vertical amount from
 * getVDistance, and recycles children that left the screen. Child index 0 is kept as the lowest
 * adapter position, and a draw-order callback set through reflection draws it on top.
 */
package com.jaltetro.lib.widgets.layout.rv

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import kotlin.math.abs
import logging.LogWriter

/**
 * Sizes are in pixels; itemW minus leftOffset is the horizontal stride between neighbours, and
 * ladderH is the vertical step per stride.
 */
class LadderLayoutManager(
    /**
     * 相邻Item之间的阶梯高度
     */
    private val ladderH: Int,
    /**
     * 每个Item左边重合，leftOffset：每个Item自动往左重合的宽度[leftOffset]
     */
    private val leftOffset: Int,
    /**
     * 垂直间隔
     */
    private val vSpace: Int = 0
) : RecyclerView.LayoutManager(),
    RecyclerView.SmoothScroller.ScrollVectorProvider {
    private var openLog = true
    /**
     * Top of the last item placed on the first layout, less ladderH when that item ran past the
     * right edge; it is the lower bound for moving children up when scrolling right to left.
     */
    private var hTop: Int = 0
    /**
     * Top of position 0 on the first layout; getVDistance stops moving children down once the
     * first child's top reaches lTop + 2 * ladderH.
     */
    private var lTop: Int = 0
    /**
     * Vertical pixels per horizontal pixel, ladderH / (item width - leftOffset), set once after
     * the first layout.
     */
    private var tan = 0f
    /**
     * Running sum of the dropped fractional parts of the vertical shift; it is carried across
     * scrolls in both directions.
     */
    private var precision = 0.0
    private var mPendingPosition = RecyclerView.NO_POSITION
    //屏幕上最多可以放下多少个Item
    private var screenMaxItem = 0

    /**
     * Taken from measured items during the first layout only, then reused by fill for every later
     * item.
     */
    private var itemW = 0
    private var itemH = 0

    /**
     * 重新布局时第一个item的左侧偏移
     */
    private var notifyOffsetLeft = 0
    /**
     * Cleared after the first layout that attaches a child, so the item size, lTop, hTop, tan and
     * screenMaxItem are all computed only once.
     */
    private var isFirstInit = true

    private var isSetDrawCallbacked = false
    /**
     * Set by scrollToPosition so that the next layout starts at mPendingPosition with a left
     * offset of 0 and no vertical correction.
     */
    private var scrollToPosition: Boolean = false

    fun closeLog(close: Boolean) {
        openLog = !close
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Out-of-range positions are ignored; the jump itself happens in the next handleStartPosition.
     */
    override fun scrollToPosition(position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        log("scrollToPosition, position: $position")
        mPendingPosition = position
        notifyOffsetLeft = 0
        scrollToPosition = true
        requestLayout()
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // Clears any pending jump so that the layouts during the smooth scroll keep the current
        // first child.
        scrollToPosition = false
        val linearSmoothScroller: LinearSmoothScroller =
            LinearSmoothScroller(recyclerView.context)
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

    /**
     * Only the sign matters to LinearSmoothScroller; the vector is horizontal, pointing left when
     * the target lies before the first attached child.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) return null
        val firstChildPos = getPosition(getChildAt(0)!!)
        val direction = if (targetPosition < firstChildPos) -1 else 1
        return PointF(direction.toFloat(), 0f)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        log("onLayoutChildren， Recycler hash: ${recycler.hashCode()}, scrapList.size: ${recycler.scrapList.size}, childCount: $childCount")
        // Runs on every layout but installs the callback only once, after the RecyclerView field
        // has been found.
        setDrawOrderCallback()
        handleStartPosition(recycler, state)
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        if (state.itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }
        // In pre-layout it returns without setting a measured size.
        if (state.isPreLayout) return
        // Uses the spec sizes whatever their mode, so the view takes all the space offered.
        setMeasuredDimension(
            View.MeasureSpec.getSize(widthSpec),
            View.MeasureSpec.getSize(heightSpec)
        )
    }

    /**
     * 缓存屏幕内所有views,保存要删除滑出屏幕的view
     */
    private fun recycle(dx: Int, recycler: RecyclerView.Recycler) {
        // Views are collected first so that removing them does not shift the child indexes during
        // the loops.
        val removeCaches = HashSet<View>()
        if (dx > 0) {
            val childCount = childCount
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)!!
                // Children are in adapter order from left to right, so the first one still
                // reaching past x = 0 ends the scan.
                if (getDecoratedRight(childAt) > 0) break //有效显示区域
                removeCaches.add(childAt)
            }
        }
        if (dx < 0) {
            for (i in (childCount - 1) downTo 0) {
                val childAt = getChildAt(i)!!
                if (getDecoratedLeft(childAt) < width) break  //有效显示区域
                removeCaches.add(childAt)
            }
        }
        for (view in removeCaches) {
            removeAndRecycleView(view, recycler)
        }
        removeCaches.clear()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // fill and the offsets depend on attached children, so no scrolling happens during
        // measuring.
        if (state.isMeasuring) {
            log("scrollHorizontallyBy isMeasuring")
            return 0
        }
        // fill lays out the new views in pre-scroll coordinates, so they must be added before
        // every child is shifted; recycling then runs on the shifted positions.
        val consumed = fill(dx, recycler)
        offsetChildrenHorizontal(-consumed)
        offsetChildrenVertical(getVDistance(dx, consumed))
        recycle(consumed, recycler)
        return consumed
    }

    private fun getVDistance(dx: Int, consumed: Int): Int {
        if (dx > 0) {
            val firstChild = getChildAt(0)
            if (firstChild != null) {
                // With lTop = 100 and ladderH = 20, a top of 115 gives tempH 120 and 125 gives
                // 140, so scrolling continues; once the top reaches 140 it returns 0 and children
                // stop moving down.
                val tempH = lTop + if (firstChild.top
                    >= lTop + ladderH
                ) (ladderH shl 1) else ladderH
                if (firstChild.top >= tempH) {
                    log("右往左 -> 超过范围，top: ${firstChild.top}, ltop: $lTop, tempH: $tempH")
                    return 0
                } else {
                    log("top: ${firstChild.top}, tempH: $tempH")
                }
            }
        } else {
            val lastChild = getChildAt(childCount - 1)
            if (lastChild != null) {
                // Mirrors the check above for leftward scrolling: vertical movement stops once the
                // last child's top reaches hTop - ladderH.
                val tempH = hTop - ladderH
                if (lastChild.top <= tempH) {
                    log("左往右 -> 超过范围, top: ${lastChild.top}, hTop: $hTop, tempH: $tempH")
                    return 0
                } else {
                    log("左往右 -> top: ${lastChild.top}, tempH: $tempH, hTop: $hTop")
                }
            }
        }
        // With consumed = 10 and tan = 0.25, tanH is 2.5, so tempCy is 2 and precision grows by
        // 0.5; the next equal scroll brings precision to 1.0, giving cy = 3 and resetting
        // precision to 0.
        val tanH = (consumed * tan).toDouble()
        val value = if (dx > 0) {
            abs(tanH - Math.floor(tanH))
        } else {
            abs(tanH) - Math.floor(abs(tanH))
        }
        //value只会在[0, 1]
        val bigValue = BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_DOWN)
        precision += bigValue.toFloat()
        // floor for positive and ceil for negative shifts rounds the value toward zero; the
        // dropped part goes into precision.
        val tempCy = (if (dx > 0) Math.floor(tanH) else Math.ceil(tanH)).toInt()
        var cy: Number = tempCy
        if (precision >= 1.0) {
            cy = tempCy + if (dx > 0) 1.0 else -1.0
            precision--
        }
        log("value: $bigValue, tanH: $tanH, dx: $dx, consumed: $consumed, cy: $cy, precision: $precision, tempCy: $tempCy")
        return cy.toInt()
    }

    /**
     * 根据view的水平偏移计算垂直方向的修正高度
     */
    private fun getTanH(v: View): Int {
        val vLeft = getDecoratedLeft(v)
        val vRight = getDecoratedRight(v)
        // A child still visible contributes its hidden width |left|; a child fully off screen
        // contributes one whole stride. With tan = 0.25 and left = -40 this returns 10.
        val rLeft: Int = if (vRight > 0) abs(vLeft) else itemW - leftOffset
        val tanH = (rLeft * tan).toInt()
        log("fix top => vLeft:${v.left}, vRight: ${vRight}, rLeft: $rLeft, itemW: ${itemW - leftOffset}, tanH: $tanH")
        return tanH
    }

    private fun handleStartPosition(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        log("handleStartPosition, $state, itemCount: $itemCount")
        val totalSpace = width - paddingRight
        //布局childItem
        var remainSpace = totalSpace

        var childLeft: Int
        var childRight: Int
        var vW = 0
        var vH = 0

        var currentPosition = mPendingPosition
        if (currentPosition == RecyclerView.NO_POSITION) {
            currentPosition = 0
        }

        // On an ordinary relayout the current first child and its left edge are kept, so data
        // changes do not jump the scroll position.
        if (childCount > 0 && !scrollToPosition) {
            val seletedView = getChildAt(0)!!
            notifyOffsetLeft = getDecoratedLeft(seletedView)
            currentPosition = getPosition(seletedView)
            log(" handleStartPosition 更新位置")
        }
        // Keeps at least screenMaxItem items after the start: with 20 items and screenMaxItem 4,
        // any start above 16 becomes 16 and is aligned to x = 0.
        if (currentPosition > itemCount - screenMaxItem) {
            currentPosition = (itemCount - screenMaxItem).coerceAtLeast(0)
            notifyOffsetLeft = 0
        }
        val restart = scrollToPosition
        if (scrollToPosition) {
            notifyOffsetLeft = 0
            //恢复状态
            scrollToPosition = false
        }

        var offsetLeft = notifyOffsetLeft
        // Despite its name, childBottom holds each item's top edge, and childTop below is its
        // bottom edge.
        var childBottom = height - ladderH - vSpace
        if (!restart) {
            if (childCount > 0) {
                val v = getChildAt(0)!!
                // Adds back the vertical shift that scrolling gave the first child, so the relaid
                // row stays at the same height.
                val tanH = getTanH(v)
                childBottom += tanH
            }
        }

        var count = 0
        // Attached views are scrapped and laid out again from currentPosition; matching scrap is
        // reused by getViewForPosition.
        detachAndScrapAttachedViews(recycler)
        while (remainSpace > 0 && currentPosition < state.itemCount) {
            val v = recycler.getViewForPosition(currentPosition)
            addView(v)
            measureChild(v, 0, 0)
            vW = getDecoratedMeasuredWidth(v)
            vH = getDecoratedMeasuredHeight(v)
            // Every item laid out in the first pass overwrites itemW and itemH, so the last one
            // measured is kept.
            if (isFirstInit) {
                itemW = vW
                itemH = vH
            }

            // Every item after the first starts leftOffset pixels inside the previous item's right
            // edge and is ladderH higher.
            childLeft = offsetLeft - if (count == 0) 0 else leftOffset
            childRight = childLeft + vW
            childBottom -= if (count == 0) 0 else ladderH
            val childTop = childBottom + vH

            //这里在偏移后，需要记录下偏移值
            offsetLeft = childLeft + getDecoratedMeasuredWidth(v)

            log("w: $vW, h: $vH, left: $childLeft, right: $childRight, top: $childBottom, bottom: $childTop，totalSpace: $remainSpace, currentPosition: $currentPosition")
            layoutDecorated(
                v,
                childLeft,
                childBottom,
                childRight, childTop
            )

            if (currentPosition == 0 && isFirstInit) {
                lTop = childBottom
            }
            // The first item also adds back -notifyOffsetLeft, its hidden width: with width 1000,
            // item width 300, leftOffset 50 and notifyOffsetLeft -100, remainSpace goes from 1000
            // to 850.
            currentPosition++
            count++
            remainSpace = remainSpace - getDecoratedMeasuredWidth(v) + if (count == 1) leftOffset - notifyOffsetLeft else leftOffset
        }
        // screenMaxItem excludes one of the items placed; the last item drives both hTop and tan.
        if (isFirstInit && childCount > 0) {
            isFirstInit = false
            screenMaxItem = count - 1

            hTop = childBottom - if (offsetLeft > width) ladderH else 0

            tan = ladderH.toFloat() / (vW - leftOffset)
            log("tan = $tan, vW: $vW, height: $height, ladderH: $ladderH, lTop: $lTop, hTop: $hTop, childCount: $childCount, ladderH: $remainSpace")
        }
    }

    /**
     * 按滑动方向在两端补充item，返回实际消耗的距离
     */
    private fun fill(dx: Int, recycler: RecyclerView.Recycler): Int {
        //view回收和填充的 count
        var caches = abs(dx)
        val rvCount = recycler.scrapList.size
        val absDx = abs(dx)

        var childLeft = 0
        var childBottom = 0
        var childRight = 0

        //下一个item的位置
        var currentPosition: Int = RecyclerView.NO_POSITION

        //前面需要补充的间隙
        if (dx > 0) {
            val child = getChildAt(childCount - 1) ?: return 0
            val nowPosition = getPosition(child)

            val childDecoratedRight = getDecoratedRight(child)

            // The next item sits one ladder step above the last child and starts leftOffset pixels
            // inside it.
            childBottom = child.top - ladderH
            childLeft = childDecoratedRight - leftOffset

            currentPosition = nowPosition + 1

            // At the end of the data, the consumed distance is cut so that the last child's right
            // edge lands exactly on the view's width.
            if (currentPosition >= itemCount && (childDecoratedRight - absDx < width)) {
                val remainSpace: Int = childDecoratedRight - width
                log("fill == $remainSpace")
                return remainSpace
            }

            // The last child still reaches past the right edge after this scroll, so no item needs
            // adding.
            if (childDecoratedRight - absDx > width) {
                return dx
            }

        }

        if (dx < 0) {
            val child = getChildAt(0) ?: return 0
            val nowPosition = getPosition(child)

            val childDecoratedLeft = getDecoratedLeft(child)

            childBottom = child.top + ladderH
            childRight = childDecoratedLeft + leftOffset

            currentPosition = nowPosition - 1
            // At position 0, the consumed distance is cut to the first child's left edge so that
            // it lands on x = 0.
            if (currentPosition < 0 && (childDecoratedLeft + absDx > 0)) {
                return childDecoratedLeft
            }
            if (childDecoratedLeft + absDx < 0) {
                return dx
            }
        }


        // Adds items until the scroll distance is covered, each one stride further along with a
        // ladder step of vertical change.
        while (caches > 0 && currentPosition in 0 until itemCount) {

            val bottom = childBottom
            val view: View = recycler.getViewForPosition(currentPosition)
            if (dx > 0) {
                addView(view)
            } else {
                // Inserting at index 0 keeps children in adapter order, which recycle,
                // getVDistance and getChildAt(0) rely on.
                addView(view, 0)
            }
            measureChild(view, 0, 0)
            if (dx > 0) {
                childRight = childLeft + itemW
            } else {
                childLeft = childRight - itemW
            }
            val top = bottom
            val bottome = bottom + itemH

            layoutDecorated(view, childLeft, top, childRight, bottome)

            val tempH = itemW - leftOffset

            if (dx > 0) {
                childLeft += tempH
                childBottom -= ladderH
                currentPosition++
            } else {
                childBottom += ladderH
                childRight -= tempH
                currentPosition--
            }

            // Each item covers one stride (itemW - leftOffset), except that reaching position 0
            // removes a full itemW.
            caches = caches - itemW + if (currentPosition == 0) 0 else leftOffset
        }
        return dx
    }

    private fun setDrawOrderCallback() {
        if (isSetDrawCallbacked) return
        // Scans the fields declared by RecyclerView.LayoutManager for its RecyclerView reference,
        // since the callback has to be set on the view.
        val fields = LadderLayoutManager::class.java.superclass.declaredFields
        for (field in fields) {
            field.isAccessible = true
            val fieldValue: Any? = field.get(this)
            if (fieldValue != null) {
                if (fieldValue is RecyclerView) {
                    isSetDrawCallbacked = true
                    // Reverses the drawing order so that child 0, the leftmost, is drawn last and
                    // covers the items overlapping it.
                    fieldValue.setChildDrawingOrderCallback { childCount, i ->
                        if (childCount == 0) i else childCount - i - 1
                    }
                }
            }
        }
    }

    /**
     * Both finders return 0 when no child is attached, the same value as a real position 0.
     */
    fun findFirstPosition(): Int = getChildAt(0)?.let {
        getPosition(it)
    } ?: 0

    fun findLastPosition(): Int = getChildAt(childCount - 1)?.let {
        getPosition(it)
    } ?: 0

    private fun log(message: String) {
        // Logging is on by default; closeLog(true) turns it off.
        if (!openLog) return
        LogWriter.writeLog(
            message
        )
    }

}
