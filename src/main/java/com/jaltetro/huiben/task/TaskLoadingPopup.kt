/*
 * Shows a full-screen loading popup that takes no focus and ignores outside touches; its close
 * button ends the hosting activity.
 */
package com.jaltetro.huiben.task

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.task.databinding.TaskPopLoadingBinding
import com.jaltetro.huiben.util.loadImageWithPlaceholder

class TaskLoadingPopup(private val ac: Context) : BasePopupWindow<TaskPopLoadingBinding>(ac) {

    init {
        binding.ivLoading.loadImageWithPlaceholder(ac, R.drawable.task_loading)

        // The cast needs the popup to be built with an Activity context; any other Context throws
        // ClassCastException on the click.
        binding.buttonClose.setOnClickListener {
            (ac as Activity).finish()
        }
        setOutsideTouchable(false)
        setFocusable(false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int = R.layout.task_pop_loading
}
