package com.jaltetro.huiben.user.setting

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.util.DensityUtils

/**
 * Spacing of the black list's grid (two rows scrolling sideways): a gap after each book, across
 * and between the rows.
 */
class BlackListDecoration : RecyclerView.ItemDecoration() {

    private val space = DensityUtils.dimenIntToPx(16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, space, space)
    }
}
