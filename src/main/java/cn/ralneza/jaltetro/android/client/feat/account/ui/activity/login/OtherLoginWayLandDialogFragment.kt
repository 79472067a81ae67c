/*
 * Shows a non-cancelable dialog that offers other ways to log in: WeChat app login, WeChat QR
 * scan, a Hw login and, optionally, a different phone number. The companion show() builds the
 * fragment and gives it the layout provider, click callbacks and a wrapped page sensor before
 * adding it. The lifecycle methods read those fields later, so the fragment must be created
 * through show(). Each button records a click with the sensor, runs its callback and then
 * dismisses, which fires dismissListener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.hw.HwLoginHelper
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.OtherLoginWayDialogProvider

class OtherLoginWayLandDialogFragment : DialogFragment() {

    /**
     * This is null when show() received no sensor, and every tracking call is then skipped through
     * the safe calls.
     */
    private var pageSensor: PageSensor? = null

    private lateinit var uiProvider: OtherLoginWayDialogProvider
    /**
     * These lateinit fields are assigned only in show(). Reading them on an instance not built
     * there throws UninitializedPropertyAccessException.
     */
    private lateinit var onHwLoginClicked: () -> Unit

    private lateinit var onWechatLoginClicked: () -> Unit
    private lateinit var onWechatQrLoginClicked: () -> Unit
    private lateinit var btnClose: View
    private lateinit var btnWechatQr: View
    private lateinit var btnWechatLogin: View
    private lateinit var btnHwLogin: View
    private lateinit var btnPhoneLogin: View
    private var showPhoneLoginBtn = false
    /**
     * These default to no-ops, so callers of show() may leave out either of these two.
     */
    private var onOtherPhoneLoginClicked: () -> Unit = { }
    private var dismissListener: () -> Unit = { }
    /**
     * The helper returns an Int that is applied directly as a view visibility, so 0 (View.VISIBLE)
     * is treated as Hw login being enabled.
     */
    private fun hwLoginEnable(callback: (enable: Int) -> Unit) {
        HwLoginHelper.hwLoginEnable(requireActivity(), callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        pageSensor?.elementView("")
        // Back presses and outside touches do not close the dialog, so only the buttons can
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the provider, so every button id read in onViewCreated has to
        // exist in that layout.
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after every dismissal, including one that follows a button's callback, so it
        // always fires after the chosen callback.
        dismissListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnClose = view.findViewById(uiProvider.closeBtn)
        btnWechatLogin = view.findViewById(uiProvider.weChatLoginButtonId)
        btnWechatQr = view.findViewById(uiProvider.weChatScanCodeButtonId)
        btnHwLogin = view.findViewById(uiProvider.hwLoginButtonId)
        // Every handler follows the same order: record the click, run the callback, then dismiss.
        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick(
                "关闭"
            )
            dismiss()
        }

        btnWechatLogin.setOnSingleClickListener {
            pageSensor?.elementClick("微信登录")
            onWechatLoginClicked()
            dismiss()
        }

        btnWechatQr.setOnSingleClickListener {
            pageSensor?.elementClick("扫码登录")
            onWechatQrLoginClicked()
            dismiss()
        }
        btnHwLogin.setOnSingleClickListener {
            pageSensor?.elementClick("微信登录")
            onHwLoginClicked()
            dismiss()
        }

        // The first check applies the helper's value to the Hw button unchanged.
        hwLoginEnable {
            btnHwLogin.visibility = it
        }

        // The second check shows or hides both WeChat buttons from needWechat and sets the Hw
        // button to VISIBLE or GONE. Root is null, so no container changes. For example,
        // needWechat false with a result of 0 hides both WeChat buttons and shows the Hw one.
        hwLoginEnable {
            val showWechatLogin = AccountCoreManager
                .me
                .coreConfig
                .needWechat
            OtherWayLoginUtils.showOtherWayLogin(
                showWechatLogin,
                mutableListOf(
                    btnWechatLogin,
                    btnWechatQr
                ),
                it == 0,
                btnHwLogin,
                null
            )
        }

        // The phone button is wired only when show() asked for it and the provider gives a real
        // id. Otherwise the button keeps its layout visibility and btnPhoneLogin is never
        // assigned.
        if (showPhoneLoginBtn && uiProvider.otherPhoneLoginButtonId != View.NO_ID) {
            btnPhoneLogin = view.findViewById<View>(uiProvider.otherPhoneLoginButtonId).apply {
                visibility = View.VISIBLE
                setOnSingleClickListener {
                    pageSensor?.elementClick("其他号码登录")
                    onOtherPhoneLoginClicked()
                    dismiss()
                }
            }
        }
    }

    companion object {

        private const val TAG = "Login:Dialog:OtherLoginWayLandDialogFragment"

        fun show(
            fm: FragmentManager,
            uiProvider: OtherLoginWayDialogProvider,
            pageSensor: PageSensor? = null,
            showPhoneLoginBtn: Boolean = false,
            onWechatLoginClicked: () -> Unit,
            onWechatQrLoginClicked: () -> Unit,
            onOtherPhoneLoginClicked: () -> Unit = { },
            onHwLoginClicked: () -> Unit,
            dismissListener: () -> Unit = { }
        ) {
            OtherLoginWayLandDialogFragment()
                .also {
                    it.uiProvider = uiProvider
                    it.onWechatLoginClicked = onWechatLoginClicked
                    it.onHwLoginClicked = onHwLoginClicked
                    it.onWechatQrLoginClicked = onWechatQrLoginClicked
                    it.showPhoneLoginBtn = showPhoneLoginBtn
                    it.onOtherPhoneLoginClicked = onOtherPhoneLoginClicked
                    it.dismissListener = dismissListener
                    // Before being stored, the sensor is wrapped through
                    // PageSensor.wrapperPageSensorEndFix with a fixed dialog label.
                    pageSensor?.let { pageSensor ->
                        it.pageSensor = PageSensor.wrapperPageSensorEndFix(
                            pageSensor,
                            "其他登录方式弹框"
                        )
                    }
                }
                .show(fm, TAG)
        }
    }
}
