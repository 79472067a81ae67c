/*
 * Shows a fixed list of five DialogStyle resource ids as introduction pages, one image per item.
 * Each item inflates LayoutIds.itemIntroduce and has its id loaded into the ivIntroduce view with
 * a placeholder.
 */
package com.jaltetro.huiben.plan.outline

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.util.ImageLoaders
import res.DialogStyle
import res.LayoutIds
import res.PlanViewIds

class IntroduceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
    LayoutIds.itemIntroduce,
    mutableListOf(
        DialogStyle.introducePage1,
        DialogStyle.introducePage2,
        DialogStyle.introducePage3,
        DialogStyle.introducePage4,
        DialogStyle.introducePage5
    )
) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, but the constructor supplies only Int resource ids, so the cast
        // holds for the initial list.
        bindImage(holder, item as Int)
    }

    protected fun bindImage(
        holder: BaseViewHolder,
        item: Int
    ) {
        val ivIcon: AppCompatImageView = holder.itemView.findViewById(PlanViewIds.ivIntroduce)
        ImageLoaders.loadImageWithPlaceholder(ivIcon, context, item)
    }
}
