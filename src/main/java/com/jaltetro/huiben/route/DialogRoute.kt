package com.jaltetro.huiben.route

import android.view.View
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.common.DialogActionListener
import com.jaltetro.huiben.common.DialogBtnClickListener
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams

/**
 * The dialogs that pages ask ServiceLocator / RouteManager for: the privacy, login, loading and share
 * dialogs by their routes, and message dialogs made by the DialogService. Each call returns a new dialog, not shown.
 */
open class DialogRoute {

    /** The login dialog (/user/dialog/login), told where the login was asked from. */
    open fun create(reffer: String): BaseDialogFragment<*> =
        ARouter.getInstance().build("/user/dialog/login").withString("reffer", reffer).navigation() as BaseDialogFragment<*>

    /** The privacy agreement dialog (/app/dialog/privacy). */
    open fun getPrivacyAgreementDialog(): DialogFragment =
        ARouter.getInstance().build("/app/dialog/privacy").navigation() as DialogFragment

    /** The loading dialog (/common/dialog/loading) with its default picture. */
    open fun create(): BaseDialogFragment<*> =
        ARouter.getInstance().build("/common/dialog/loading").navigation() as BaseDialogFragment<*>

    /** A loading dialog turning [iconId], [iconSize] pixels wide. */
    open fun loading(iconId: Int, iconSize: Int): BaseDialogFragment<*> =
        ARouter.getInstance().build("/common/dialog/loading").withInt("loadingDrawable", iconId)
            .withInt("drawableSize", iconSize).navigation() as BaseDialogFragment<*>

    /** The share dialog (/service/dialog/share), told where it was asked from. */
    open fun createShareDialog(reffer: String): BaseDialogFragment<*> =
        ARouter.getInstance().build("/service/dialog/share").withString("reffer", reffer).navigation() as BaseDialogFragment<*>

    /**
     * A message dialog with [msg], [cancelTxt] on the cancel button and [confirmTxt] on the enter
     * button (drawn on [btnBgRes]); the buttons report to [listener].
     */
    open fun message(
        title: String = "",
        msg: String,
        isMsgCenter: Boolean = false,
        cancelTxt: String = "",
        confirmTxt: String = "",
        btnBgRes: Int = 0,
        listener: DialogBtnClickListener? = null
    ): BaseDialogFragment<*> {
        val clicks = listener?.let {
            object : DialogClickListener {
                override fun onTip(view: View, dialog: DialogFragment) = it.onCancelBtnClick(view, dialog)
                override fun onCancel(view: View, dialog: DialogFragment) = it.onEnterBtnClick(view, dialog)
                override fun onConfirm(view: View, dialog: DialogFragment) = it.onCloseBtnClick(view, dialog)
            }
        }
        return msgDialog(title, msg, cancelTxt, confirmTxt, btnBgRes, clicks)
    }

    /** The same message dialog for pages that listen with a [DialogActionListener]. */
    open fun createDialog(
        title: String,
        msg: String,
        cancelOutside: Boolean = false,
        left: String = "",
        right: String = "",
        btnBg: Int = 0,
        listener: DialogActionListener? = null
    ): BaseDialogFragment<*> {
        val clicks = listener?.let {
            object : DialogClickListener {
                override fun onTip(view: View, dialog: DialogFragment) = it.onCancel(view, dialog)
                override fun onCancel(view: View, dialog: DialogFragment) = it.onConfirm(view, dialog)
                override fun onConfirm(view: View, dialog: DialogFragment) = it.onClose(view, dialog)
            }
        }
        val dialog = msgDialog(title, msg, left, right, btnBg, clicks)
        dialog.isCancelable = cancelOutside
        return dialog
    }

    private fun msgDialog(
        title: String, msg: String, leftText: String, rightText: String, btnBg: Int, clicks: DialogClickListener?
    ): BaseDialogFragment<*> {
        val params = if (btnBg == 0) {
            MsgDialogParams(title = title, contentText = msg, leftBtnText = leftText, rightBtnText = rightText, onBtnClickListener = clicks)
        } else {
            MsgDialogParams(title = title, contentText = msg, leftBtnText = leftText, rightBtnText = rightText, rightBtnBackground = btnBg, onBtnClickListener = clicks)
        }
        return DialogServiceProvider.getDialogService()!!.createMsgDialog(params)!!
    }
}
