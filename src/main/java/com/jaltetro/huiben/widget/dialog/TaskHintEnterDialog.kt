/*
 * Dialog fragment that shows a message, an optional return text and a confirm button, filled from
 * TaskHintEnterDialogParams under the "params" argument. onClick plays a click sound and tells the
 * callback. It then dismisses the dialog only for the dismissButton id.
 */
package com.jaltetro.huiben.widget.dialog

import android.os.Bundle
import android.view.View
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.widget.CarBarViewIds
import com.jaltetro.huiben.widget.WidgetLayoutIds
import com.jaltetro.huiben.widget.databinding.WidgetDialogFollowEnterBinding

class TaskHintEnterDialog : BaseDialogFragment<WidgetDialogFollowEnterBinding>() {

    private var params: TaskHintEnterDialogParams? = null
    private var callback: OnBtnClickCallback? = null

    override fun setLayoutId(): Int = WidgetLayoutIds.widget_dialog_follow_enter

    override fun initData(savedInstanceState: Bundle?) {
        params = arguments?.getSerializable("params") as? TaskHintEnterDialogParams
        binding.setDialog(this@TaskHintEnterDialog)
        val showReturnBtn = params?.showReturnBtn ?: false
        // The return text stays hidden unless showReturnBtn is true, and missing params count as
        // false.
        binding.titleText.visibility = if (showReturnBtn) View.VISIBLE else View.GONE

        binding.messageText.text = params?.titleName
        binding.titleText.text = params?.returnName
        binding.confirmButton.text = params?.btnName
    }


    fun setCallback(callback: OnBtnClickCallback?) {
        this.callback = callback
    }

    fun onClick(v: View) {
        SoundHelper.playClickSound()
        callback?.onBtnClick(v, this@TaskHintEnterDialog)
        // Any other button leaves the dialog open, so the callback has to dismiss it if that is
        // needed.
        if (v.id == CarBarViewIds.dismissButton) {
            dismiss()
        }
    }
}
