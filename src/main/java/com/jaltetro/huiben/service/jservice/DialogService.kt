/*
 * Contract for building top-picture, WeChat ad, message and loading dialogs and a ParentVerify,
 * and for showing privacy and agreement dialogs that report consent through a callback.
 */
package com.jaltetro.huiben.service.jservice

import androidx.annotation.DrawableRes
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.bean.TopPicDialogParams
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.lib.parentverify.builder.ParentVerify

interface DialogService {

    fun createTopPicDialog(params: TopPicDialogParams): BaseDialogFragment<*>

    fun createWechatAdDialog(adBean: WxH5AdBean?, iWechatDialogInteraction: IWechatDialogInteraction?): BaseDialogFragment<*>

    fun createMsgDialog(params: MsgDialogParams): BaseDialogFragment<*>

    /**
     * success is the only required callback and comes last, so Kotlin callers can pass it as a
     * trailing lambda.
     */
    fun createParentVerify(referrer: String, exhibit: (() -> Unit)? = null, close: (() -> Unit)? = null, error: (() -> Unit)? = null, success: () -> Unit): ParentVerify

    /**
     * Defaults are evaluated on each call that omits them, so drawableSize is converted from 150
     * through DensityUtils.dimenIntToPx each time; minDuration defaults to 200L.
     */
    fun createLoadingDialog(@DrawableRes loadingDrawable: Int = DialogDefaults.LOADING_DRAWABLE, drawableSize: Int = DensityUtils.dimenIntToPx(150), minDuration: Long = 200L, clickDismissEnable: Boolean = false): BaseDialogFragment<*>

    fun showPrivacyDialog(agreeCallback: () -> Unit)

    fun showContentAgreeDialog(contentText: String, agreeCallback: () -> Unit)

    fun showAgreeDialog(agreeCallback: () -> Unit)
}
