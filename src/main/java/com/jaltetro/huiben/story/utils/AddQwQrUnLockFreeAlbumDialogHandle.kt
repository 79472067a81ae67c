/*
 * Shows a QR-code dialog to logged-in users, then a confirmation dialog once it is dismissed. The
 * answer to the confirmation goes to analytics and may start the unlock. The form string is sent
 * as custom_state on every analytics event, so views and clicks can be grouped by where the flow
 * began.
 */
package com.jaltetro.huiben.story.utils

import android.view.View
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.DismissListener as DialogDismissListener
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.story.Drawables
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.dialog.QwQrDialog
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2 as Logger

class AddQwQrUnLockFreeAlbumDialogHandle {
    fun showAddQwQrUnLockFreeAlbumDialog(qrImageUrl: String, form: String) {
        //添加企业微信获取解锁
        val userService = ServiceLocator.getService(UserServiceRoute::class.java)
        // A guest gets no dialog at all; the call only logs and returns.
        if (!userService.userInfo().isLogin()) {
            Logger.i("showAddQwQrUnLockFreeAlbumDialog,User is not logged in")
            return
        }
        val dialog = QwQrDialog.create(form, qrImageUrl)
        // The confirmation is chained to dismissal, so it appears after the QR dialog closes
        // rather than beside it.
        dialog.setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss() {
                //显示二次确认弹窗
                showConfirmDialog(form)
            }
        })
        dialog.show()
    }

    //企业微信-再次确认弹窗
    private fun showConfirmDialog(form: String) {
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "添加企微二次确认弹窗"
            this["custom_state"] = form
        }
        // Strings come from the application context, so building the confirmation needs no
        // Activity.
        val context = Utils.getApp()
        val title = context.resources.getString(StoryStrings.qw_qr_confirm_dialog_title)
        val okStr = context.resources.getString(StoryStrings.qw_qr_confirm_dialog_ok)
        val cancelStr = context.resources.getString(StoryStrings.qw_qr_confirm_dialog_cancel)
        val params = MsgDialogParams(
            title, "", true,
            false, cancelStr, okStr, Drawables.qw_qr_confirm_dialog_icon, "", false, object : DialogClickListener {
                // This callback is the only path that calls unlock, after it tracks the "已添加"
                // answer. onTip below only tracks "否".
                override fun onCancel(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                    AnalyseUtil.appClick {
                        this["\$screen_name"] = "添加企微二次确认弹窗"
                        this["custom_state"] = form
                        this["\$element_name"] = "已添加"
                    }
                    // 去添加成功解锁
                    AddQwUnLockFreeAlbumHandle.unlock()
                }

                override fun onTip(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                    AnalyseUtil.appClick {
                        this["\$screen_name"] = "添加企微二次确认弹窗"
                        this["custom_state"] = form
                        this["\$element_name"] = "否"
                    }
                }
            }, false, 0.0f, 0.0f
        )
        // If the dialog service or the created dialog is null, the safe calls skip showing and
        // nothing else happens.
        ServiceLocator2.getDialogService()?.createMsgDialog(params)?.show()
    }
}
