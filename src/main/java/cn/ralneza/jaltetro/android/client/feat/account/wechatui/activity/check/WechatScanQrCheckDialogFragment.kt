/*
 * Shows a dialog for checking an account through a WeChat QR code, and reports the outcome to an
 * optional Boolean listener. The companion creates the fragment, sets the listener and shows it.
 * onCreate picks the UI provider, onCreateView inflates its layout, and onViewCreated binds the
 * close button and QR image and starts the authorization. Callbacks from AccountCoreManager switch
 * the image between loading, decoded-code and error states, and the image's tag records which
 * state it is in. The running authorization is cancelled on error and whenever the view is
 * destroyed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.check

import android.app.Dialog
import android.graphics.Bitmap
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

class WechatScanQrCheckDialogFragment : DialogFragment() {
    companion object {
        /**
         * The listener is assigned before show is called, and the string is the tag the fragment
         * is added under in the manager.
         */
        fun showWechatScanQrDialog(
            fm: FragmentManager,
            success: ((Boolean) -> Unit)? = null,
        ) = WechatScanQrCheckDialogFragment()
            .also { it.loginSuccessListener = success }
            .show(fm, "Check:Dialog:WechatScanQr")
    }

    /**
     * Receives the Boolean from a successful operation; while null, the result is not forwarded
     * anywhere.
     */
    private var loginSuccessListener: ((Boolean) -> Unit)? = null
    private lateinit var uiProvider: WechatScanQrProvider

    private lateinit var btnClose: View
    private lateinit var ivQr: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        // A provider from the account UI config takes priority, and WechatScanQrProviderImpl is
        // used only when none is configured. It must be set here because onCreateView and
        // onViewCreated read its layout and view ids.
        uiProvider = AccountManager.me.accountUiConfig.weChatLoginQrProvider
            ?: WechatScanQrProviderImpl()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            // Consume the back key so the dialog can only be closed by its close button
            it.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the authorization tied to this dialog so it does not keep running after the
        // views are gone.
        AccountCoreManager.me.cancelWeChatQrCheckAuthorize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        // Tapping the QR image retries only after a failure
        ivQr.setOnSingleClickListener {
            // wechatQrLogin sets the tag to the normal id and scanQrErr sets it to the error id,
            // so taps while loading or while a code is shown are ignored.
            if (it.tag == R.id.account_scan_qr_err) wechatQrLogin()
        }
        btnClose.setOnSingleClickListener {
            dismiss()
        }
        wechatQrLogin()
    }

    private fun wechatQrLogin() {
        // The tag is reset before the request starts, so further taps do nothing until this
        // request fails.
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)
        AccountCoreManager.me.startWeChatQrCheckAuthorize(object : WeChatQrCodeCallBack<Boolean>(this) {

            override fun onReceivedQrCode(imgBuf: ByteArray) {
                var bitmap: Bitmap? = null
                try {
                    // decodeByteArray returns null for bytes it cannot decode, so both a null
                    // result and a thrown exception end in scanQrErr.
                    bitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                } catch (e: Exception) {
                    handleEx(e)
                }
                if (bitmap != null) {
                    ivQr.setImageBitmap(bitmap)
                } else scanQrErr()
            }

            override fun onQrCodeScanned() {

            }

            override fun onOperateSucceed(data: Boolean) {
                // Dismissing with state loss allowed lets this work even if the callback arrives
                // after the fragment's state was saved.
                loginSuccessListener?.invoke(data)
                dismissAllowingStateLoss()
            }

            override fun onOperateFailed(error: OperationError) {
                // The error image is shown for every failure. A token error also finishes the
                // current flow with Status.TokenError through ResultNotify.
                scanQrErr()
                if (error.isTokenError()) {
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            status = Status.TokenError
                        )
                    )
                }
            }
        })

    }


    private fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
        // Cancelling stops the failed authorization, so a retry tap starts a fresh one.
        AccountCoreManager.me.cancelWeChatQrCheckAuthorize()
    }

    private fun handleEx(ex: Exception) {
        // Only prints the stack trace; the caller then shows the error state because the bitmap
        // stays null.
        ex.printStackTrace()
    }
}
