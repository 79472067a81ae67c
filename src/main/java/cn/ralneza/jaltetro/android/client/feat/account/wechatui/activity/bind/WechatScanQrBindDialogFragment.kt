/*
 * Shows a dialog that fetches a WeChat QR code image through AccountCoreManager, displays it, and
 * passes the result string to a caller-supplied listener on success. showWechatScanQrDialog sets
 * the listener and the isLogin flag before the dialog is shown, so both are in place when
 * onViewCreated starts the first request. onCreate picks the UI provider, onCreateView inflates
 * its layout, and onViewCreated binds the close button and QR image and then calls wechatQrLogin.
 * The QR image's tag records whether it shows an error, which is what lets a tap on it restart the
 * request. Tearing down the view cancels the bind authorization.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind

import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatScanQrProviderImpl

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WechatScanQrBindDialogFragment : DialogFragment() {

    companion object {

        /**
         * 显示微信扫码绑定弹窗
         */
        fun showWechatScanQrDialog(
            fm: FragmentManager,
            isLogin: Boolean = true,
            success: ((String) -> Unit)? = null
        ) {
            // The listener and flag are set on this instance as plain fields, not in the arguments
            // Bundle, so they live only as long as this fragment object.
            WechatScanQrBindDialogFragment().apply {
                this.loginSuccessListener = success
                this.isLogin = isLogin
            }.show(fm, "Bind:Dialog:WechatScanQr")
        }

    }

    /**
     * Chooses the authorization call in wechatQrLogin: true uses startWeChatQrBindAuthorize, false
     * uses startWeChatQrBindWithOutLoginAuthorize.
     */
    private var isLogin = true

    private lateinit var uiProvider: WechatScanQrProvider

    private lateinit var btnClose: View

    private lateinit var ivQr: ImageView

    /**
     * Receives the string given to onOperateSucceed; when it is null, success only dismisses the
     * dialog.
     */
    private var loginSuccessListener: ((String) -> Unit)? = null

    /**
     * Exceptions are only printed; the caller decides what the UI shows next.
     */
    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * Setting the error tag makes the next tap on the image a retry in the onViewCreated click
     * handler. The pending authorization is also cancelled.
     */
    private fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
        AccountCoreManager.me.cancelWeChatQrBindAuthorize()
    }

    private fun wechatQrLogin() {
        // Resets the tag to the normal id first, so taps on the loading image or a shown QR code
        // do nothing until an error sets the error tag again.
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)
        // A new callback object is built on every call, including each retry.
        val wechatQrLoginCallback = object :
            WeChatQrCodeCallBack<String>(this@WechatScanQrBindDialogFragment) {
            override fun onQrCodeScanned() {

            }

            override fun onReceivedQrCode(imgBuf: ByteArray) {
                // decodeByteArray returns null for bytes it cannot decode, and a thrown exception
                // is also turned into null, so both cases reach scanQrErr.
                val bm = try {
                    BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                } catch (ex: Exception) {
                    handleEx(ex)
                    null
                }
                if (bm == null) {
                    scanQrErr()
                } else {
                    ivQr.setImageBitmap(bm)
                }
            }

            // Every failure shows the error image and cancels the authorization. A token error
            // also ends the current flow with Status.TokenError.
            override fun onOperateFailed(error: OperationError) {
                scanQrErr()
                if (error.isTokenError()) {
                    ResultNotify.getInstance().flowFinish(AccountResultCode(AccountManager.me.currentMyFlow, status = Status.TokenError))
                }
            }

            // The listener runs before the dismiss. dismissAllowingStateLoss still dismisses even
            // if the fragment state has already been saved.
            override fun onOperateSucceed(data: String) {
                loginSuccessListener?.invoke(data)
                dismissAllowingStateLoss()
            }

        }
        if (isLogin) {
            AccountCoreManager.me.startWeChatQrBindAuthorize(wechatQrLoginCallback)
        } else {
            AccountCoreManager.me.startWeChatQrBindWithOutLoginAuthorize(wechatQrLoginCallback)
        }
    }

    /**
     * Each instrumented override calls super first and then reports the same event to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_AccountSDK_Dialog
        )

        val weChatLoginQrProvider = AccountManager.me.accountUiConfig.weChatLoginQrProvider
        // Falls back to the built-in provider when none is configured. This must run in onCreate,
        // because onCreateView reads uiProvider.getLayoutId().
        uiProvider = weChatLoginQrProvider ?: WechatScanQrProviderImpl()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches do not close the dialog. The key listener returns true
        // for KEYCODE_BACK, consuming it, so the close button or a successful result are the ways
        // out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id comes from uiProvider, which onCreate has already set. closeButtonId and
        // qrImageId are looked up in this layout.
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        // Only the error tag triggers a retry; any other tag falls through the when with no
        // branch.
        ivQr.setOnSingleClickListener {
            when (it.tag) {
                R.id.account_scan_qr_err -> {
                    wechatQrLogin()
                }
            }
        }

        // dismiss tears down the view, and onDestroyView then cancels the authorization.
        btnClose.setOnSingleClickListener {
            dismiss()
        }

        // The first QR request starts as soon as the views are bound.
        wechatQrLogin()

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, whether after success, the close button, or the system, so
        // no authorization outlives the dialog's view.
        AccountCoreManager.me.cancelWeChatQrBindAuthorize()
    }
}
