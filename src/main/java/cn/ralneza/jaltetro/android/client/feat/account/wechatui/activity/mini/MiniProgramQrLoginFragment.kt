/*
 * Shows a mini-program QR code in a dialog that cannot be cancelled. The companion factory stores
 * the callbacks, wraps the page sensor, saves the URL and shows the dialog right away. Back
 * presses are swallowed, so only the close button dismisses it, and onDismiss then calls
 * dismissListener. The host updates the dialog through setNormalImage or scanQrErr, and when the
 * error tag is set a tap on the QR calls getQrImage.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatMiniProgramScanQrProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.zxing.JoJoQrEncoder

internal class MiniProgramQrLoginFragment: DialogFragment() {

    private var dismissListener: (()->Unit)? = null

    //点击加载图片的回调
    private var getQrImage: (()->Unit)? = null

    private lateinit var btnClose: View
    private lateinit var ivQr: ImageView
    /**
     * Supplies the layout and the close and QR view ids, taken from accountUiConfig or the default
     * implementation.
     */
    private lateinit var uiProvider: WechatScanQrProvider
    /**
     * Set by the factory before show, then drawn once in onViewCreated.
     */
    private var imageUrl: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_AccountSDK_Dialog
        )
        uiProvider = AccountManager.me.accountUiConfig.weChatMiniProgramLoginQrProvider ?: WechatMiniProgramScanQrProviderImpl()
        // onCreate runs after the factory's show(), so pageSensor is already assigned if the
        // caller passed one.
        pageSensor?.elementView("")
    }

    private var pageSensor: PageSensor? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Returning true for KEYCODE_BACK consumes it, so the back key cannot close the
            // dialog; other keys pass through.
            setOnKeyListener { dialog, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass, on every way the dialog is dismissed, including the close
        // button.
        dismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        // An empty URL is still passed to the encoder; a null bitmap leaves the view unchanged.
        setNormalImage(imageUrl)
        // 图片链接失效，再次加载二维码
        ivQr.setOnSingleClickListener {
            // A tap asks the host for a new image only in the error state; scanQrErr sets the tag
            // and setNormalImage clears it.
            if (it.tag == R.id.account_scan_qr_err) {
                getQrImage?.invoke()
            }
        }
        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            dismiss()
        }
    }

    /**
     * 获取图片链接失败,图片展示为故障提示图
     */
    fun scanQrErr() {
        // ivQr is lateinit, so calling this before onViewCreated throws
        // UninitializedPropertyAccessException.
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
    }

    /**
     * 设置正常图片（不是异常情况：刷新二维码或故障超时样式）
     */
    fun setNormalImage(image: String){
        val size = resources.getDimensionPixelSize(R.dimen.base_sw_dp_200)
        // A null bitmap from the encoder keeps the previous image and tag.
        JoJoQrEncoder.qrCode(image, size, size)?.let { bitmap ->
            ivQr.tag = ""
            ivQr.setImageBitmap(bitmap)
        }
    }

    companion object {
        fun showWechatMiniProgramScanQrDialog(
            fm: FragmentManager,
            pageSensor: PageSensor?,
            imageUrl: String?,
            dismissListener: (()->Unit)? = null,
            getQrImage: (()->Unit)? = null,
        ): MiniProgramQrLoginFragment {
            // Returned after show so the caller can later push a new image or the error state into
            // the same instance.
            return MiniProgramQrLoginFragment()
                .also {
                    it.dismissListener = dismissListener
                    it.getQrImage = getQrImage
                    if (pageSensor != null) {
                        it.pageSensor = PageSensor.wrapperPageSensorEndFix(pageSensor,"小程序码弹框")
                    }
                    // A null URL is stored as "".
                    it.imageUrl = imageUrl ?: ""
                    // The tag names this fragment in the FragmentManager.
                    it.show(fm, "ChangeWechat:Dialog:WechatScanMiniProgramQr")
                }
        }
    }
}
