package com.jaltetro.huiben.plan.outline

import androidx.recyclerview.widget.DiffUtil
import com.jaltetro.huiben.plan.data.PlanOutlineBean

/** One outline row per week of a stage: the same row when plan, stage and week match. */
class PlanOutlineDiffCallback : DiffUtil.ItemCallback<PlanOutlineBean>() {
    override fun areItemsTheSame(oldItem: PlanOutlineBean, newItem: PlanOutlineBean): Boolean =
        oldItem.planId == newItem.planId && oldItem.stageId == newItem.stageId && oldItem.planWeek.id == newItem.planWeek.id

    override fun areContentsTheSame(oldItem: PlanOutlineBean, newItem: PlanOutlineBean): Boolean =
        oldItem == newItem
}
