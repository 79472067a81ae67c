/*
 * Gives every item space on all four sides, so two neighbouring items end up 2 × space apart while
 * the outer edges get a single space.
 */
package com.jaltetro.huiben.widget.component.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 每一项四周各留 [space]。
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
