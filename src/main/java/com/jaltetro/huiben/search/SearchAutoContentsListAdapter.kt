/*
 * Binds LabelBean suggestions into rows, showing each title and an arrow on every row but the
 * last.
 */
package com.jaltetro.huiben.search

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.widget.filter.LabelBean

class SearchAutoContentsListAdapter :
    BaseQuickAdapter<LabelBean, BaseViewHolder>(SearchLayoutIds.autoContentsItem) {
    override fun convert(holder: BaseViewHolder, labBean: LabelBean) {
        holder.setText(SearchViewIds.titleText, labBean.title)
        // With three items, positions 0 and 1 show the arrow and 2 hides it; both branches set
        // visibility because holders are recycled.
        if (holder.absoluteAdapterPosition == data.size - 1) {
            holder.getView<ImageView>(SearchViewIds.arrowIcon).visibility = View.GONE
        } else {
            holder.getView<ImageView>(SearchViewIds.arrowIcon).visibility = View.VISIBLE
        }
    }
}
