/*
 * Static helpers, callable from Java, that add over-scroll bounce to a RecyclerView or move it to
 * a position. Several differently named methods forward to just these two calls.
 */
package viewutil

import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * 列表的回弹效果与定位。
 * orientation：0 纵向（OverScrollDecoratorHelper.ORIENTATION_VERTICAL），1 横向（ORIENTATION_HORIZONTAL）。
 */
object RecyclerViewUtil {
    /** 给列表加上越界回弹 */
    @JvmStatic
    fun setScrollMode(recyclerView: RecyclerView, orientation: Int) {
        // The orientation goes straight to the library; values other than the two in the class
        // comment are not checked here.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, orientation)
    }

    /**
     * setMode, setup, configure and attach only forward their arguments unchanged to
     * setScrollMode.
     */
    @JvmStatic
    fun setMode(recyclerView: RecyclerView, orientation: Int) = setScrollMode(recyclerView, orientation)

    @JvmStatic
    fun setup(recyclerView: RecyclerView, orientation: Int) = setScrollMode(recyclerView, orientation)

    @JvmStatic
    fun configure(recyclerView: RecyclerView, orientation: Int) = setScrollMode(recyclerView, orientation)

    @JvmStatic
    fun attach(recyclerView: RecyclerView, orientation: Int) = setScrollMode(recyclerView, orientation)

    /** 滚动到某一项 */
    @JvmStatic
    fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        // RecyclerView.scrollToPosition jumps to the item without a smooth scroll.
        recyclerView.scrollToPosition(position)
    }

    /**
     * This is an alias of scrollToPosition.
     */
    @JvmStatic
    fun scrollTo(recyclerView: RecyclerView, position: Int) = scrollToPosition(recyclerView, position)
}
