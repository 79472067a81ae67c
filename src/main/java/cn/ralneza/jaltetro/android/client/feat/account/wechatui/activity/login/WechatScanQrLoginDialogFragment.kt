/*
 * Shows a dialog for logging in with WeChat by scanning a QR code. Once the view exists, it starts
 * an authorization through AccountCoreManager, decodes the image bytes it receives into the QR
 * view, and passes the outcome to listeners the caller supplied. The QR view's tag records whether
 * the dialog is in its normal state or its error state, and only the error state lets a tap
 * restart the authorization. A timeout, an image that cannot be decoded, or any failure other than
 * a forced phone binding shows the error image and cancels the pending authorization.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login

import android.app.Dialog
import android.content.DialogInterface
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

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatScanQrProviderImpl

class WechatScanQrLoginDialogFragment : DialogFragment() {

    companion object {
        /**
         * @param success 登录成功回调
         * @param forceBindPhoneListener 强制绑定手机时回调
         * @param dismissListener 弹框关闭回调接口
         */
        fun showWechatScanQrDialog(
            fm: FragmentManager,
            pageSensor: PageSensor?,
            success: ((openId: String) -> Unit)? = null,
            forceBindPhoneListener: ((error: OperationError) -> Unit)? = null,
            dismissListener: (() -> Unit)? = null
        ) {
            // The listeners and the sensor are set as fields on this instance before show, not
            // through the arguments bundle.
            val dialogFragment = WechatScanQrLoginDialogFragment().also { fragment ->
                fragment.loginSuccessListener = success

                fragment.dismissListener = dismissListener

                fragment.forceBindPhoneListener = forceBindPhoneListener

                // With no sensor passed, pageSensor stays null and the safe calls skip every
                // tracking call.
                pageSensor?.let {
                    fragment.pageSensor = PageSensor.wrapperPageSensorEndFix(it, "\u626B\u7801\u5F39\u6846")
                }
            }
            dialogFragment.show(fm, "ChangeWechat:Dialog:WechatScanQr")
        }
    }

    private lateinit var btnClose: View

    private lateinit var ivQr: ImageView

    private var loginSuccessListener: ((openId: String) -> Unit)? = null
    private var forceBindPhoneListener: ((error: OperationError) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    private var pageSensor: PageSensor? = null

    /**
     * This only prints the exception; the caller recovers by checking for a null bitmap.
     */
    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * The error tag is what makes a tap on the QR view retry. The authorization that wechatQrLogin
     * started is cancelled here.
     */
    private fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)

        AccountCoreManager.me.cancelWeChatQrLoginAuthorize()
    }

    private fun wechatQrLogin() {
        // Setting the normal tag before the request starts means a tap during loading does not
        // start a second authorization.
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)

        AccountCoreManager.me.startWeChatQrLoginAuthorize(object : WeChatQrCodeCallBack<String>(this) {
            override fun onQrCodeScanned() {
            }

            override fun onReceivedQrCode(imgBuf: ByteArray) {
                var qrBitmap: Bitmap? = null
                try {
                    // decodeByteArray returns null for data it cannot decode. For example, an
                    // empty array has a size of 0, decodes to null and leads to scanQrErr, the
                    // same as a thrown exception.
                    qrBitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                } catch (ex: Exception) {
                    handleEx(ex)
                }

                if (qrBitmap != null) {
                    ivQr.setImageBitmap(qrBitmap)
                } else {
                    scanQrErr()
                }
            }

            override fun onOperateSucceed(data: String) {
                // The dialog is dismissed first, and then the callback's data is handed to the
                // success listener.
                dismissAllowingStateLoss()
                loginSuccessListener?.invoke(data)
            }

            override fun onOperateFailed(error: OperationError) {
                if (error.code == OperationError.CODE_WECHAT_QRCODE_TIME_OUT) {
                    // A timeout goes through ivQr.post, so scanQrErr runs from the view's message
                    // queue; the other failures call it directly.
                    ivQr.post {
                        scanQrErr()
                    }
                } else {
                    if (error.isForceBindPhone()) {
                        // A forced phone binding only notifies the listener. It leaves the dialog,
                        // the image and the authorization untouched.
                        forceBindPhoneListener?.invoke(error)
                    } else {
                        scanQrErr()
                    }
                }
            }
        })
    }

    private lateinit var uiProvider: WechatScanQrProvider
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)

        // The layout and the view ids both come from the provider, so a custom layout must contain
        // views with closeButtonId and qrImageId, and the qrImageId view must be an ImageView.
        uiProvider = AccountManager.me.accountUiConfig.weChatLoginQrProvider ?: WechatScanQrProviderImpl()

        pageSensor?.elementView("")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // 拦截返回键，弹框不可通过返回键关闭
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        ivQr.setOnSingleClickListener {
            // A tap retries only while the view carries the error tag.
            if (it.tag == R.id.account_scan_qr_err) {
                wechatQrLogin()
            }
        }

        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick("\u5173\u95ED")
            dismiss()
        }

        // The first authorization starts only after ivQr is bound, because every callback updates
        // it.
        wechatQrLogin()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This cancel pairs with the start in onViewCreated, so the authorization does not outlive
        // the views.
        AccountCoreManager.me.cancelWeChatQrLoginAuthorize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether from the close button or after a successful login.
        dismissListener?.invoke()
    }
}
