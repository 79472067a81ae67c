/*
 * Wires PhoneLoginProvider and its inherited WeChat members to account_activity_phone_login, with
 * a fixed R.id for each view. Inherited defaults still apply: navJumpLoginButtonId,
 * landOtherWayLoginProvider and otherPhoneLoginButtonId() give null, and the other-way dialog
 * provider is a new OtherLoginWayDialogProviderImpl on each read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

/**
 * 手机登录UI提供者
 */
class PhoneLoginProviderImpl : PhoneLoginProvider {

    override fun getLayoutId(): Int {
            return R.layout.account_activity_phone_login
        }

    override val navCloseButtonId: Int
        get() {
            // R.id values follow the name, so this equals
            // ReceiveCodeFailedHelperProviderImpl.navCloseButtonId.
            return R.id.iv_black
        }

    /**
     * Declared Int? as in the interface, yet each of these three getters returns a non-null id.
     */
    override val weChatScanCodeButtonId: Int?
        get() {
            return R.id.btn_wechat_qr
        }

    override val weChatLoginButtonId: Int?
        get() {
            return R.id.btn_wechat_login
        }

    override val hwLoginButtonId: Int?
        get() {
            return R.id.btn_hw_login
        }

    override val privacyAgreementCheckBoxId: Int
        get() {
            return R.id.cb_agree_protocol
        }

    override val privacyAgreementTextId: Int
        get() {
            return R.id.tv_privacy_agreement
        }

    override val nationalCodeTextViewId: Int
        get() {
            return R.id.tv_area_code
        }

    override val phoneEditTextId: Int
        get() {
            return R.id.et_phone
        }

    override val verifyCodeButtonId: Int
        get() {
            return R.id.btn_get_code
        }

    override val verifyCodeEditTextId: Int
        get() {
            return R.id.et_verification_code
        }

    override val visitorModeButtonId: Int
        get() {
            return R.id.btn_visitor_mode
        }

    override val customerServiceButtonId: Int
        get() {
            return R.id.btn_customer_service
        }

    override val otherLogin: Int
        get() {
            return R.id.otherWayLogin
        }

    override val llyTitle: Int
        get() {
            return R.id.ll_title
        }
}
