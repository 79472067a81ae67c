/*
 * Sets vertical gaps from the adapter position and state.itemCount. With space 10, three items and
 * the default includeEdge false, the top offsets are 0, 0, 0 and the bottom offsets 10, 10, 0.
 * With includeEdge true, the first top and the last bottom also become 10.
 */
package com.jaltetro.huiben.widget.component.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 纵向列表的间距：相邻两项之间留 [space]；[includeEdge] 为 true 时，第一项上方和最后一项下方也留 [space]。
 */
class VerticalSpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val includeEdge: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.top = if (position == 0 && includeEdge) space else 0
        outRect.bottom = if (position == last) (if (includeEdge) space else 0) else space
    }
}
