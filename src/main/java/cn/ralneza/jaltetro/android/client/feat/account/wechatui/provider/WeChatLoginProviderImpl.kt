/*
 * Gives the WeChat login page its layout and view ids as fixed LayoutIds and TagIds entries.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.WeChatLoginProvider

/**
 * 描述  :微信登录页面配置
 */
class WeChatLoginProviderImpl : WeChatLoginProvider {
    override fun getLayoutId(): Int {
        return LayoutIds.wechat_login
    }

    /**
     * The close button uses wechat_login_nav_close, not the shared nav_close id the other
     * providers return.
     */
    override val navCloseButtonId: Int get() {
        return TagIds.wechat_login_nav_close
    }

    /**
     * Several members are declared nullable by the interface but always return an id here.
     */
    override val navJumpLoginButtonId: Int? get() {
        return TagIds.nav_jump_login
    }

    override val privacyAgreementCheckBoxId: Int get() {
        return TagIds.privacy_check_box
    }

    override val privacyAgreementTextId: Int get() {
        return TagIds.privacy_text
    }


    override fun otherPhoneLoginButtonId(): Int? {
        return TagIds.other_phone_login
    }

    override val hwLoginButtonId: Int? get() {
        return TagIds.wechat_hw_login
    }

    override val weChatLoginButtonId: Int? get() {
        return TagIds.wechat_login
    }

    override val weChatScanCodeButtonId: Int? get() {
        return TagIds.wechat_scan_login
    }

}
