/*
 * Forwards to RecyclerViewUtil.setScrollMode, the same call OverScrollHelper makes.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView
import viewutil.RecyclerViewUtil

/**
 * 列表越界回弹（见 RecyclerViewUtil）。
 */
object RecyclerHelper {
    @JvmStatic
    fun setScrollMode(recyclerView: RecyclerView, orientation: Int) =
        RecyclerViewUtil.setScrollMode(recyclerView, orientation)
}
