/*
 * Builds and shows the app's common dialogs: each create method copies a params object or
 * arguments into a new dialog fragment without showing it, while the show methods pick the top
 * activity and display an agree prompt themselves. Both agree prompts end in
 * showContentAgreeDialog, which uses a MsgDialog through DialogServiceProvider when a
 * FragmentActivity is on top and a plain AlertDialog otherwise. In parent verification, the
 * analytics event is sent inside each hook before the caller's callback runs.
 */
package com.jaltetro.huiben.service.jservice

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.common.CommonLoadingDialog
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.common.FollowQrCodeDialog
import com.jaltetro.huiben.common.MsgDialog
import com.jaltetro.huiben.common.TopPictureDialog
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.bean.TopPicDialogParams
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.lib.parentverify.builder.ParentVerify

class BaseService : DialogService {

    /**
     * Adapts a plain agree callback to DialogClickListener for the MsgDialog built in
     * showContentAgreeDialog.
     */
    class AgreeDialogClickListener(private val agreeCallback: () -> Unit) : DialogClickListener {

        /**
         * Runs the callback first and dismisses afterwards, so the callback executes before the
         * dialog is dismissed.
         */
        override fun onCancel(view: View, dialog: DialogFragment) {
            agreeCallback()
            dialog.dismiss()
        }

        /**
         * Only dismisses; the agree callback is not run on this path.
         */
        override fun onTip(view: View, dialog: DialogFragment) {
            dialog.dismiss()
        }
    }

    /**
     * Field names differ between params and dialog: contentText becomes htmlContent,
     * closeBtnDismiss becomes dismissOnConfirm and showTile becomes showFooter.
     */
    override fun createTopPicDialog(params: TopPicDialogParams): BaseDialogFragment<*> {
        val topPictureDialog = TopPictureDialog()
        topPictureDialog.title = params.title
        topPictureDialog.htmlContent = params.contentText
        topPictureDialog.isShowCancelBtn = params.showCancelBtn
        topPictureDialog.cancelText = params.cancelBtnText
        topPictureDialog.confirmText = params.enterBtnText
        topPictureDialog.backgroundRes = params.enterBtnBackground
        topPictureDialog.dismissOnConfirm = params.closeBtnDismiss
        topPictureDialog.tip = params.hintText
        topPictureDialog.listener = params.onBtnClickListener
        topPictureDialog.showFooter = params.showTile
        topPictureDialog.imageRes = params.topPicResource
        return topPictureDialog
    }

    override fun showPrivacyDialog(agreeCallback: () -> Unit) {
        // Same agree flow as showAgreeDialog, differing only in the message resource,
        // agree_wechat_goto_message.
        showContentAgreeDialog(Utils.getApp().getString(StringResources.agree_wechat_goto_message), agreeCallback)
    }

    override fun createWechatAdDialog(
        adBean: WxH5AdBean?,
        interaction: IWechatDialogInteraction?
    ): BaseDialogFragment<*> {
        // Both values are set as plain properties and may be null.
        val fragment = FollowQrCodeDialog()
        fragment.adBean = adBean
        fragment.interaction = interaction
        return fragment
    }

    override fun createMsgDialog(params: MsgDialogParams): BaseDialogFragment<*> {
        val fragment = MsgDialog()
        // The Bundle has to be assigned first: every later put goes through arguments?., so
        // without it each value would be dropped silently.
        fragment.arguments = Bundle()
        fragment.arguments?.putString("title", params.title)
        fragment.arguments?.putString("contentText", params.contentText)
        fragment.arguments?.putBoolean("showLeftBtn", params.showLeftBtn)
        fragment.arguments?.putBoolean("showCloseBtn", params.showCloseBtn)
        fragment.arguments?.putString("leftBtnText", params.leftBtnText)
        fragment.arguments?.putString("rightBtnText", params.rightBtnText)
        fragment.arguments?.putInt(
            "rightBtnBackground", params.rightBtnBackground
        )
        fragment.arguments?.putString("hintText", params.hintText)
        fragment.arguments?.putBoolean("closeBtnDismiss", params.closeBtnDismiss)
        // The click listener is handed over by setter, not through the Bundle like the other
        // values.
        fragment.setClickListener(params.onBtnClickListener)
        fragment.arguments?.putBoolean("showTile", params.showTile)
        fragment.arguments?.putFloat(
            "leftBtnTextSize", params.leftBtnTextSize
        )
        fragment.arguments?.putFloat(
            "rightBtnTextSize", params.rightBtnTextSize
        )
        return fragment
    }

    override fun createParentVerify(
        referrer: String,
        exhibit: (() -> Unit)?,
        close: (() -> Unit)?,
        error: (() -> Unit)?,
        success: () -> Unit
    ): ParentVerify {
        // Declared var because each setter's return value is reassigned, so the chain keeps
        // whatever instance the setter hands back.
        var parentVerify = ParentVerify()
        parentVerify = parentVerify.setExhibit {
            AnalyseUtil.appViewScreen {
                // The backslash escapes the dollar, so the key is the literal $title rather than a
                // string template.
                this["\$title"] = "家长验证弹窗"
            }
            // The optional hooks use ?.invoke, so a null exhibit, close or error callback only
            // skips the caller's part while the analytics event is still sent.
            exhibit?.invoke()
        }
        parentVerify = parentVerify.setClose {
            AnalyseUtil.appClick {
                this["\$title"] = "家长验证弹窗"
                this["\$element_name"] = "关闭"
            }
            close?.invoke()
        }
        parentVerify = parentVerify.setError {
            // Error and success log the same answer-question event with the referrer; only the
            // is_right value differs.
            AnalyseUtil.trackAnswerQuestion {
                this["topic_name"] = "家长验证弹窗"
                this["is_right"] = "错误"
                this["\$referrer"] = referrer
            }
            error?.invoke()
        }
        return parentVerify.setSuccess {
            AnalyseUtil.trackAnswerQuestion {
                this["topic_name"] = "家长验证弹窗"
                this["is_right"] = "正确"
                this["\$referrer"] = referrer
            }
            success.invoke()
        }
    }

    override fun createLoadingDialog(
        @DrawableRes loadingDrawable: Int,
        drawableSize: Int,
        minDuration: Long,
        clickDismissEnable: Boolean,
    ): BaseDialogFragment<*> {
        // Each parameter goes into the Bundle under a key with its own name, for example
        // minDuration under minDuration.
        val bundle = Bundle()
        bundle.putInt("loadingDrawable", loadingDrawable)
        bundle.putInt("drawableSize", drawableSize)
        bundle.putLong("minDuration", minDuration)
        bundle.putBoolean("clickDismissEnable", clickDismissEnable)
        return CommonLoadingDialog().also {
            it.arguments = bundle
        }
    }

    override fun showContentAgreeDialog(contentText: String, agreeCallback: () -> Unit) {
        // The top activity supplies the strings and the fallback dialog, but the MsgDialog path
        // later shows on ActivityServiceProvider's current activity instead.
        val context = ActivityUtils.getTopActivity()
        // Without a FragmentActivity on top, fall back to a plain AlertDialog
        if (context !is FragmentActivity) {
            // In the fallback, the positive button dismisses and then runs agreeCallback, while
            // the negative button only dismisses.
            AlertDialog.Builder(context)
                .setTitle(context.getString(StringResources.base_hint))
                .setMessage(contentText)
                .setPositiveButton(context.getString(StringResources.base_allow)) { dialog, which ->
                    dialog.dismiss()
                    agreeCallback()
                }
                .setNegativeButton(context.getString(StringResources.base_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
            // Returns so the MsgDialog path below does not show a second prompt.
            return
        }
        val title = context.getString(StringResources.base_hint)
        val leftBtnText = context.getString(StringResources.base_cancel)
        val rightBtnBackground = DialogDefaults.rightBtnBackground
        val rightBtnText = context.getString(StringResources.base_allow)
        // The left button gets cancel text and the right button allow text, with the default right
        // background from DialogDefaults.
        val dialog = MsgDialogParams(
            title = title,
            contentText = contentText,
            leftBtnText = leftBtnText,
            rightBtnText = rightBtnText,
            rightBtnBackground = rightBtnBackground,
            onBtnClickListener = AgreeDialogClickListener(agreeCallback)
        )
        (ActivityServiceProvider.get()?.getCurrentActivity() as? FragmentActivity)?.let {
            // If either provider returns null or the current activity is not a FragmentActivity,
            // nothing is shown and agreeCallback never runs.
            DialogServiceProvider.get()?.createMsgDialog(dialog)?.show(it.supportFragmentManager, "show_agree_goto_dialog")
        }
    }

    override fun showAgreeDialog(agreeCallback: () -> Unit) {
        // Differs from showPrivacyDialog only in the message resource, agree_ali_goto_message.
        showContentAgreeDialog(Utils.getApp().getString(StringResources.agree_ali_goto_message), agreeCallback)
    }

}
