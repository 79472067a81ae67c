/*
 * Maps the phone unbind screen onto account_activity_phone_unbind, and each getter returns a fixed
 * R.id from that layout.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class UnbindPhoneProviderImpl : UnbindPhoneProvider {
    override fun getLayoutId(): Int = R.layout.account_activity_phone_unbind
    /**
     * The close button uses the iv_black id, which the web view screen also uses for its close
     * button.
     */
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val verifyCodeEditTextId: Int
        get() = R.id.et_verification_code
    override val verifyCodeButtonId: Int
        get() = R.id.btn_get_code
    override val unbindButtonId: Int
        get() = R.id.btn_unbind_phone
    override val descTextViewId: Int
        get() = R.id.tv_notice

    override val receiveCodeFailedViewId: Int
        get() = R.id.tv_receive_code_failed

}
