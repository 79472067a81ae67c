/*
 * Shows a dialog about the share task. The text comes from string resources of the current top
 * activity, with showDialog filled into the content. The dialog is built by the dialog service
 * from TopPicDialogParams using the default button and top images, and its button clicks go to
 * ShareTaskDialogListener.
 */
package com.jaltetro.huiben.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.bean.TopPicDialogParams
import com.jaltetro.huiben.service.jservice.getExtraService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ShareTaskDialogs {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showShareTaskDialog(showDialog: String, fragmentManager: FragmentManager) {
        val content = ActivityUtils.getTopActivity().getString(StringResources.base_share_task_dialog_content, showDialog)
        val buttonText = ActivityUtils.getTopActivity().getString(StringResources.base_share_task_pending_dialog_ok_btn)
        val params = TopPicDialogParams(
            contentText = content,
            enterBtnText = buttonText,
            enterBtnBackground = DialogDefaults.dialogButtonBg,
            topPicResource = DialogDefaults.dialogTopImageBg,
            onBtnClickListener = ShareTaskDialogListener()
        )
        // If the dialog service, or the dialog it builds, is null, nothing is shown. No check
        // looks for a dialog already shown under this tag, so each call adds another.
        val dialog = DialogServiceProvider.getDialogService()?.createTopPicDialog(params)
        dialog?.show(fragmentManager, "dialog:share_task_expire_pending")
    }

    /**
     * onTip ignores the click. onCancel opens the share task through the extra service with the
     * clicked view's context, and does nothing when that service is null.
     */
    private class ShareTaskDialogListener : DialogClickListener {
        override fun onTip(view: View, dialog: DialogFragment) {}

        override fun onCancel(view: View, dialog: DialogFragment) {
            getExtraService()?.openShareTask(view.context)
        }
    }
}
