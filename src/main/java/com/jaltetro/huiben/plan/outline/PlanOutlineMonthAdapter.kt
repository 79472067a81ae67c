/*
 * Binds month rows where exactly one row shows a selected icon and each row shows its formatted
 * month label. setSelectedPosition stores the old and new selection and, unless told not to,
 * refreshes only those two rows, so convert redraws their icon state by comparing each row's
 * adapter position with selectedPosition.
 */
package com.jaltetro.huiben.plan.outline

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.plan.data.PlanOutlineMonthBean
import com.jaltetro.huiben.util.MonthFormat
import resources.PlanOutlineStrings
import resources.PopChain
import resources.ResumeChain

/**
 * 方案大纲-月份
 */
class PlanOutlineMonthAdapter : BaseQuickAdapter<PlanOutlineMonthBean, BaseViewHolder>(PopChain.monthItemLayout) {

    private var selectedPosition = 0
    private var previousPosition = 0

    override fun convert(holder: BaseViewHolder, item: PlanOutlineMonthBean) {
        val position = holder.bindingAdapterPosition
        holder.getView<ImageView>(ResumeChain.monthSelectedIcon).isSelected = position == selectedPosition
        holder.setText(ResumeChain.monthTitle, holder.itemView.context.getString(PlanOutlineStrings.monthLabel, MonthFormat.instance.format(item.stageMonth)))
    }

    fun setSelectedPosition(position: Int, notifyChanged: Boolean = true) {
        // Reselecting the current row returns early, so previousPosition keeps the earlier
        // selection and nothing is redrawn.
        if (position == selectedPosition) return
        previousPosition = selectedPosition
        selectedPosition = position
        // With notifyChanged false both fields still update, but visible rows keep their old icon
        // until they are rebound.
        if (!notifyChanged) return
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }
}
