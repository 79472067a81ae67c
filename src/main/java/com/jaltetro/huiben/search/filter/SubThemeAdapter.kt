/*
 * Binds each sub-theme LabelBean to a title row, showing its title.
 */
package com.jaltetro.huiben.search.filter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.search.R
import com.jaltetro.huiben.widget.filter.LabelBean

class SubThemeAdapter :
    BaseQuickAdapter<LabelBean, BaseViewHolder>(layoutResId = R.layout.book_search_sub_theme_title) {

    override fun convert(holder: BaseViewHolder, item: LabelBean) {
        val tvTitle = holder.getView<AppCompatTextView>(R.id.tvTitle)

        tvTitle.text = item.title
        // Copies the label's selection flag onto the view's selected state, so the chosen row can
        // be styled apart.
        tvTitle.isSelected = item.isSelected
    }
}
