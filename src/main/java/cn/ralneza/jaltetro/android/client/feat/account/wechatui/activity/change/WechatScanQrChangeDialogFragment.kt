/*
 * Shows a WeChat QR code in a non-cancelable dialog and reports the string that a successful QR
 * authorization returns. When the view is ready, it binds the close button and the image from the
 * UI provider and calls `wechatQrLogin`, which starts `startWeChatQrChangeAuthorize` with a
 * callback. The callback drives the image through three stages: a loading picture, then the
 * decoded QR bitmap, then either a dismiss on success or an error picture on failure. The image's
 * tag records whether the dialog is in the error state, and only then does tapping the image start
 * a new attempt. Tearing down the view cancels any authorization still pending.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.change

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

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatScanQrProviderImpl

class WechatScanQrChangeDialogFragment : DialogFragment() {

    /**
     * These views are bound in `onViewCreated`, so reading them before then throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var btnClose: View
    lateinit var ivQr: ImageView

    /**
     * This is set only through `showWechatScanQrDialog` and is a plain field rather than an
     * argument, so a fragment that the system recreates has it null and a success then only
     * dismisses.
     */
    private var loginSuccessListener: ((String) -> Unit)? = null

    /**
     * This is assigned in `onCreate`, which runs before `onCreateView` reads the layout id from
     * it.
     */
    lateinit var uiProvider: WechatScanQrProvider

    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * The error tag is what lets a tap on the image retry, and the pending authorization is
     * cancelled so that a new one can start cleanly.
     */
    private fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
        AccountCoreManager.me.cancelWeChatQrChangeAuthorize()
    }

    /**
     * Resetting the tag to the normal id makes taps on the loading or QR image do nothing until a
     * failure occurs.
     */
    private fun wechatQrLogin() {
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)
        AccountCoreManager.me.startWeChatQrChangeAuthorize(object :
            WeChatQrCodeCallBack<String>(this@WechatScanQrChangeDialogFragment) {
            override fun onOperateSucceed(data: String) {
                // The listener receives the data before the dialog closes, and the later
                // `onDestroyView` still calls cancel.
                loginSuccessListener?.invoke(data)
                dismissAllowingStateLoss()
            }

            override fun onOperateFailed(error: OperationError) {
                scanQrErr()
            }

            override fun onReceivedQrCode(imgBuf: ByteArray) {
                var bitmap: Bitmap? = null
                try {
                    // `decodeByteArray` returns null for bytes it cannot decode, so a null result
                    // and a thrown exception both fall through to the error image.
                    bitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                } catch (e: Exception) {
                    handleEx(e)
                }
                if (null != bitmap) {
                    ivQr.setImageBitmap(bitmap)
                } else {
                    scanQrErr()
                }
            }

            override fun onQrCodeScanned() {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is built in `onCreateDialog`.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        uiProvider = AccountManager.me.accountUiConfig.weChatLoginQrProvider ?: WechatScanQrProviderImpl()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)
        // With touches outside ignored and the back key consumed, the dialog closes only through
        // the close button or after a success.
        result.setCancelable(false)
        result.setCanceledOnTouchOutside(false)
        // Consume the back key so the dialog is only closed via the close button
        result.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the pending authorization whichever way the dialog closed.
        AccountCoreManager.me.cancelWeChatQrChangeAuthorize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        // Taps count only in the error state, because the tag is compared with the error id set by
        // `scanQrErr`.
        ivQr.setOnSingleClickListener {
            if (ivQr.tag == R.id.account_scan_qr_err) {
                wechatQrLogin()
            }
        }
        btnClose.setOnSingleClickListener {
            dismiss()
        }
        // The first attempt starts as soon as the views are bound.
        wechatQrLogin()
    }

    companion object {
        fun showWechatScanQrDialog(fm: FragmentManager, success: ((String) -> Unit)? = null) {
            WechatScanQrChangeDialogFragment().apply {
                // The string passed to `show` is the fragment manager tag of the dialog.
                this.loginSuccessListener = success
            }.show(fm, "Login:Dialog:WechatScanQr")
        }
    }

}
