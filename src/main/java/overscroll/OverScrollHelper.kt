/*
 * Passes a list and its orientation unchanged to RecyclerViewUtil.setScrollMode.
 */
package overscroll

import androidx.recyclerview.widget.RecyclerView
import viewutil.RecyclerViewUtil

/**
 * 列表越界回弹（见 RecyclerViewUtil）。
 */
object OverScrollHelper {
    @JvmStatic
    fun setUpOverScroll(recyclerView: RecyclerView, orientation: Int) =
        RecyclerViewUtil.setScrollMode(recyclerView, orientation)
}
