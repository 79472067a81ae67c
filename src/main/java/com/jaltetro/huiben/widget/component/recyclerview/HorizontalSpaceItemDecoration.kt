/*
 * Sets horizontal gaps from the adapter position and state.itemCount. Every item but the last gets
 * space on its right, so neighbours end up one space apart. With space 8, three items and
 * includeEdge true, the left offsets are 8, 0, 0 and the right offsets 8, 8, 8.
 */
package com.jaltetro.huiben.widget.component.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表的间距：相邻两项之间留 [space]；[includeEdge] 为 true 时，第一项左侧和最后一项右侧也留 [space]。
 */
class HorizontalSpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val includeEdge: Boolean = true,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.left = if (position == 0 && includeEdge) space else 0
        outRect.right = if (position == last) (if (includeEdge) space else 0) else space
    }
}
