/*
 * Lets a horizontally scrolling RecyclerView inside a ViewPager2 page hand its scroll to the
 * enclosing pager through nested scrolling, as fake drags. A touch down makes the parent stop
 * intercepting, and up or cancel allows it again. When a horizontal nested scroll is accepted,
 * pixel ranges for the current and previous page are worked out from the pager's width and current
 * item. Each touch pre-scroll then compares the pager's own scroll offset against those ranges, or
 * checks whether the list has hit its edge. Stopping ends the fake drag, and setCurrentPosition
 * must be given this host's page index, or every scroll is swallowed.
 */
package com.jaltetro.huiben.home.content.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost : FrameLayout, NestedScrollingParent2 {
    /**
     * Page index this host is shown on, compared with the pager's currentItem on every pre-scroll.
     */
    private var showPosition = 0
    private var viewPager: ViewPager2? = null
    private var currentPageRange = Pair(0, 0)
    private var prevPageRange = Pair(0, 0)
    private var touchSlop = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("NewApi")
    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    /**
     * The pager is cached after the first successful search up the parent chain; while none is
     * found, the search repeats on every call.
     */
    private fun findViewPager(view: View?): ViewPager2? {
        if (viewPager != null) {
            return viewPager
        }
        var view = view
        while (view != null && (view is ViewPager2).not()) {
            view = view.parent as? View
        }

        viewPager = view  as? ViewPager2
        return viewPager
    }

    /**
     * Reads the scroll offset of the pager's first RecyclerView child and adds one pager width
     * when isLeft is set, so width 1080 and offset 2000 give 3080; returns 0 without a pager or
     * such a child.
     */
    private fun getRecyclerScrollX(isLeft: Boolean): Int {
        val viewPager = findViewPager(this) ?: return 0
        var recyclerView: RecyclerView? = null
        for (i in 0 until viewPager.childCount) {
            val child = viewPager[i]
            if (child is RecyclerView) {
                recyclerView = child
                break
            }
        }
        if (recyclerView == null) {
            return 0
        }
        return (if (isLeft) viewPager.width else 0) + recyclerView.computeHorizontalScrollOffset()
    }

    /**
     * currentItem is shifted by one, so width 1080 and page 2 give current (3240, 4320) and
     * previous (1080, 2160); both bounds are clamped at 0.
     */
    private fun updatePageRanges() {
        val viewPager = findViewPager(this) ?: return
        val width: Int = viewPager.width
        val currentItem: Int = viewPager.currentItem + 1
        currentPageRange = Pair(width * currentItem, width * (currentItem + 1))
        prevPageRange = Pair(width * (currentItem - 2).coerceAtLeast(0), width * (currentItem - 1).coerceAtLeast(0))
    }

    /**
     * dx is negated because fakeDragBy takes a finger movement, which runs opposite to the scroll
     * delta.
     */
    private fun dragPager(dx: Int) {
        findViewPager(this)?.beginFakeDrag()
        findViewPager(this)?.fakeDragBy(-dx.toFloat())
    }

    /**
     * Returns -1 when no pager is found.
     */
    private fun getCurrentPosition(): Int {
        val viewPager = findViewPager(this) ?: return -1

        return viewPager.currentItem
    }
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Allows interception again once the gesture ends, so later gestures reach the
            // ancestors normally.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(
                    false
            )
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Claims the gesture on down, before an ancestor can intercept it and before nested
            // scrolling starts.
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    // Passes the inner list's horizontal scroll on to the ViewPager2 as a fake drag
    // while the list sits between page bounds or cannot scroll further.
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Only touch scrolls of a RecyclerView feed the pager; flings and other targets go to the
        // else branch.
        if (target is RecyclerView && type != ViewCompat.TYPE_NON_TOUCH) {

            // Not the page this host is shown on: swallow the scroll
            if(showPosition != getCurrentPosition()) {
                consumed[0] = dx
                return
            }

            if (dx > 0) {
                val recyclerScrollX: Int = getRecyclerScrollX(false)
                // Both bounds are strict, so an offset exactly on a page edge falls through to the
                // edge check.
                if (recyclerScrollX > prevPageRange.first && recyclerScrollX < prevPageRange.second) {
                    consumed[0] = dx
                    dragPager(dx)
                } else if (target.canScrollHorizontally(1).not()){
                    consumed[0] = dx
                    dragPager(dx)
                }

            } else  if (dx < 0){
                val recyclerScrollX: Int = getRecyclerScrollX(true)

                if (recyclerScrollX > currentPageRange.first && recyclerScrollX < currentPageRange.second) {
                    consumed[0] = dx

                    dragPager(dx)
                } else if (target.canScrollHorizontally(-1).not()){
                    consumed[0] = dx
                    dragPager(dx)
                }
            }
        } else {
            // Stops a list that is flinging into its own edge.
            if (dx > 0 && !target.canScrollHorizontally(1)) (target as? RecyclerView)?.stopScroll()
            if (dx < 0 && !target.canScrollHorizontally(-1)) (target as? RecyclerView)?.stopScroll()
        }
    }

    /**
     * Left empty because all handling happens in pre-scroll.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        // Recomputed at the start of each nested scroll, because width and current item may have
        // changed since the last one.
        updatePageRanges()
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Only horizontal scrolls are accepted, so vertical ones never reach this host.
        return (axes and ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // Runs for both touch and fling stops, letting the pager settle on a page.
        findViewPager(this)?.endFakeDrag()
    }

    fun setCurrentPosition(showPosition: Int) {
        this.showPosition = showPosition
    }

}
