/*
 * Maps OtherLoginWayDialogProvider onto account_dialog_other_login_way and its buttons; the
 * default dialog getters of the login providers create this class.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

/**
 * It holds no state, and every getter returns a constant resource id, so any two instances answer
 * alike.
 */
class OtherLoginWayDialogProviderImpl : OtherLoginWayDialogProvider {

    /**
     * R.layout.account_dialog_other_login_way
     */
    override fun getLayoutId(): Int {
            return R.layout.account_dialog_other_login_way
        }

    /**
     * R.id.iv_close
     */
    override val closeBtn: Int
        get() {
            return R.id.iv_close
        }

    /**
     * R.id.btn_wechat_qr
     */
    override val weChatScanCodeButtonId: Int
        get() {
            return R.id.btn_wechat_qr
        }

    /**
     * R.id.btn_wechat_login
     */
    override val weChatLoginButtonId: Int
        get() {
            return R.id.btn_wechat_login
        }

    /**
     * R.id.btn_hw_login
     */
    override val hwLoginButtonId: Int
        get() {
            return R.id.btn_hw_login
        }

    /**
     * R.id.btn_other_phone_login
     */
    override val otherPhoneLoginButtonId: Int
        get() {
            // Overrides the NO_ID default, so this dialog reports a real phone-login button id
            // rather than -1.
            return R.id.btn_other_phone_login
        }
}
