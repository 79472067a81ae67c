package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.WechatOtherLoginWayDialogProvider

class WechatOtherLoginWayLandDialogFragment : DialogFragment() {

    /**
     * Stays null when show() gets no sensor, so every tracking call below goes through ?. and is
     * skipped.
     */
    private var pageSensor: PageSensor? = null

    /**
     * uiProvider and the QR callback must be set by show() before the fragment is created; the
     * other two callbacks default to doing nothing.
     */
    private lateinit var uiProvider: WechatOtherLoginWayDialogProvider
    private lateinit var onWechatQrLoginClicked: () -> Unit
    private var onOtherPhoneLoginClicked: () -> Unit = {}
    private var dismissListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system has lost its provider and callbacks (they are fields),
        // so it could neither be built nor answer its caller: it is closed before its view is made.
        if (savedInstanceState != null && !::uiProvider.isInitialized) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        // Runs after show() has set pageSensor, so a wrapped sensor records the view once for each
        // creation.
        pageSensor?.elementView("")
        // Back press and outside touches do not close the dialog; only the three buttons do, each
        // through dismiss().
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the provider, and the three ids read in onViewCreated must exist
        // in it.
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, including after a button's callback, so the caller sees its
        // chosen action first and the close second.
        dismissListener()
    }

    /**
     * Set in onViewCreated from the provider's ids; a missing id gives null, which these non-null
     * fields do not accept.
     */
    private lateinit var btnClose: View
    private lateinit var btnWechatQr: View
    private lateinit var btnPhoneLogin: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnClose = view.findViewById(uiProvider.getCloseBtn())
        btnWechatQr = view.findViewById(uiProvider.getWeChatScanCodeButtonId())

        // Each handler records the click, runs its action, then closes the dialog.
        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            dismiss()
        }

        btnWechatQr.setOnSingleClickListener {
            pageSensor?.elementClick("扫码登录")
            // The caller's QR action runs while the dialog is still showing; dismissal follows.
            onWechatQrLoginClicked()
            dismiss()
        }

        btnPhoneLogin = view.findViewById(uiProvider.getOtherPhoneLoginButtonId())

        btnPhoneLogin.setOnSingleClickListener {
            pageSensor?.elementClick("其他号码登录")
            onOtherPhoneLoginClicked()
            dismiss()
        }
    }

    companion object {
        /**
         * Used as the fragment tag in show(fm, TAG).
         */
        private const val TAG = "Login:Dialog:WechatOtherLoginWayLandDialogFragment"

        fun show(
            fm: FragmentManager,
            uiProvider: WechatOtherLoginWayDialogProvider,
            pageSensor: PageSensor? = null,
            onWechatQrLoginClicked: () -> Unit,
            onOtherPhoneLoginClicked: () -> Unit = {},
            dismissListener: () -> Unit = {}
        ) {
            // A new instance is built and shown on each call.
            WechatOtherLoginWayLandDialogFragment().apply {
                // Every field is assigned here before show(), so onCreate and onCreateView find
                // them set; a fragment built without this method (one recreated by the system) is
                // closed by onCreate.
                this.uiProvider = uiProvider
                this.onWechatQrLoginClicked = onWechatQrLoginClicked
                this.onOtherPhoneLoginClicked = onOtherPhoneLoginClicked
                this.dismissListener = dismissListener
                // A given sensor is wrapped with a fixed page-name suffix; with no sensor,
                // tracking stays off.
                if (pageSensor != null) {
                    this.pageSensor = PageSensor.wrapperPageSensorEndFix(pageSensor, "其他登录方式弹框")
                }
                show(fm, TAG)
            }
        }
    }
}
