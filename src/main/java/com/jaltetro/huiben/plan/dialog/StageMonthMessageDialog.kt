/*
 * Shows a stage's growth targets in a dialog. initData reads a serialized ReadPlanStage from the
 * arguments under KEY_PLAN_STAGE_MESSAGE. It fills the title with the stage month in Chinese
 * numerals and lists each newline-separated target as a numbered row. On tablets it first enlarges
 * the icon, text and buttons. Both buttons only dismiss the dialog, and a screen-view event is
 * logged with the stage month, which falls back to 1.
 */
package com.jaltetro.huiben.plan.dialog

import android.os.Bundle
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.databinding.PlanDialogStageMonthMessageBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ChineseNumberConverter
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.dp
import com.jaltetro.huiben.util.singleClick

import java.util.Locale

/**
 * 课程成长目标的弹窗
 */
class StageMonthMessageDialog : BaseDialogFragment<PlanDialogStageMonthMessageBinding>() {

    companion object {
        const val KEY_PLAN_STAGE_MESSAGE = "plan_stage_message_key"
    }

    override fun setLayoutId(): Int {
        return res.R.layout.plan_dialog_stage_month_message
    }

    override fun initData(savedInstanceState: Bundle?) {
        adjustViewSizes()
        binding.closeButton.singleClick { dismiss() }
        binding.confirmButton.singleClick { dismiss() }
        // A missing argument or one of another type yields null. The title and list then stay
        // unfilled, while the event still reports month 1.
        val stage = arguments?.getSerializable(KEY_PLAN_STAGE_MESSAGE) as? ReadPlanStage
        showStageMessage(stage)
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "成长目标"
            this["course_stage"] = String.format(Locale.CHINESE, getString(res.R.string.plan_target_month), (stage?.stageMonth ?: 1).toString())
        }
    }

    private fun showStageMessage(readPlanStage: ReadPlanStage?) {
        if (readPlanStage == null) {
            return
        }
        binding.messageText.text = String.format(
            Locale.CHINESE,
            getString(res.R.string.plan_stage_message_title),
            ChineseNumberConverter.toChinese(readPlanStage.stageMonth)
        )
        // split keeps empty pieces, so "a\nb\n" gives three rows, and the last one is blank.
        val messageList = readPlanStage.growthTarget.split("\n")
        binding.messageList.adapter = StageMessageAdapter(messageList.toMutableList())
    }

    private fun adjustViewSizes() {
        // Phones keep the sizes set in the layout file.
        if (!DeviceUtils2.isTablet()) return

        // messageIcon调整
        (binding.messageIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            width = 558.dp
            height = 315.dp
            topMargin = 28.dp
        }

        // messageText调整
        binding.messageText.layoutParams.apply {
            width = 352.dp
            height = 56.dp
        }

        // btnConfirm调整
        (binding.confirmButton.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            width = 163.dp
            height = 49.dp
            // The negative value shifts the confirm button 19dp downward past the position a zero
            // margin would give.
            bottomMargin = -19.dp
        }

        // btnClose调整
        binding.closeButton.layoutParams.apply {
            width = 43.dp
            height = 43.dp
        }
    }

    private class StageMessageAdapter(messageList: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(
            res.R.layout.stage_message_item,
            messageList
        ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Rows are numbered from 1 using the adapter position. Only the last row hides its
            // divider, so with 3 items rows 1 and 2 show one and row 3 does not.
            val count = holder.bindingAdapterPosition + 1
            val isDividerShow = count != itemCount
            holder.setText(res.R.id.item_number, count.toString())
            holder.setText(res.R.id.item_text, item)
            holder.setVisible(res.R.id.item_divider, isDividerShow)
        }
    }
}
