/*
 * Shows a rules dialog: initData makes the close icon play a confirm sound and then dismiss, loads
 * the rule icon image, and resizes the window.
 */
package com.jaltetro.huiben.task

import android.os.Bundle
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.task.databinding.TaskDialogTaskRulesBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper

class GetBeanRulesDialog : BaseDialogFragment<TaskDialogTaskRulesBinding>() {

    override fun setLayoutId(): Int = R.layout.task_dialog_task_rules

    override fun initData(savedInstanceState: Bundle?) {
        binding.closeIcon.setOnClickListener {
            SoundHelper.playSound(R.raw.task_dialog_confirm)
            dismiss()
        }
        ImageLoaders.loadImageById(binding.ruleIcon, requireContext(), R.drawable.task_dialog_task_icon, true)
        // The size is set only when the dialog and its window exist; 384 by 283 go through
        // DensityUtils.dimenIntToPx before use.
        dialog?.window?.setLayout(
            DensityUtils.dimenIntToPx(384),
            DensityUtils.dimenIntToPx(283),
        )
    }
}
