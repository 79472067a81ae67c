/*
 * Shows an update prompt built from versionInfo, opens the app market page on confirm, and reports
 * the user's choice through listener. Both fields are read in initData, so they must be set before
 * the dialog is shown. When isForceUpdate is true, confirming leaves the dialog open, and any
 * dismiss click closes every activity and exits the app.
 */
package com.jaltetro.huiben.service.upgrade

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.huiben.ActivityHolder
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.common.DialogActionListener
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.databinding.ServiceUpdateDialogMessageBinding
import com.jaltetro.huiben.util.AppInfo

class AppUpdateDialog : BaseDialogFragment<ServiceUpdateDialogMessageBinding>() {

    override fun setLayoutId(): Int {
        return R.layout.service_update_dialog_message
    }

    var listener: DialogActionListener? = null

    var versionInfo: VersionInfoV2Bean? = null

    override fun initData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        with(getBinding()) {
            tvContent.text = versionInfo?.desc
            tvVersion.text = versionInfo?.version

            btnCancel.setOnClickListener { onDismissClick(it) }
            btnClose.setOnClickListener { onDismissClick(it) }
            btnEnter.setOnClickListener {
                // Only a non-forced update closes the dialog here. A forced one stays on screen
                // after the market page opens.
                if (versionInfo?.isForceUpdate != true) {
                    dismiss()
                }
                // If no app can handle the market intent, startActivity throws. The exception is
                // swallowed, and onConfirm still fires.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=${AppInfo.bundleID}")
                    requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    // 无法打开应用商店时忽略
                }
                listener?.onConfirm(it, this@AppUpdateDialog)
            }

            // Hiding both dismiss buttons leaves confirm as the only visible action for a forced
            // update.
            if (versionInfo?.isForceUpdate == true) {
                btnCancel.visibility = View.GONE
                btnClose.visibility = View.GONE
            }
        }
    }

    private fun onDismissClick(v: View) {
        dismiss()
        // The dialog is dismissed first. For a forced update, all activities are then finished and
        // the app exits, and listener.onCancel is called after that.
        if (versionInfo?.isForceUpdate == true) {
            ActivityHolder.finishAllActivities()
            AppUtils.exitApp()
        }
        listener?.onCancel(v, this)
    }
}
