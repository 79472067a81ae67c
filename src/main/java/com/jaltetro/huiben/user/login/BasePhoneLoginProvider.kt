/*
 * Maps each view role that PhoneLoginProvider asks for to an id from UserResourceIds, and the
 * layout to UserLayouts.phoneLogin. Any member can be overridden; AlternatePhoneLoginProvider
 * replaces only the layout, so both layouts are read with these same ids.
 */
package com.jaltetro.huiben.user.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.PhoneLoginProvider
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserResourceIds

/**
 * 默认登录配置
 */
open class BasePhoneLoginProvider : PhoneLoginProvider {
    /**
     * Each getter has no backing field, so it reads UserLayouts or UserResourceIds again on every
     * access.
     */
    override fun getLayoutId(): Int = UserLayouts.phoneLogin
    override val weChatScanCodeButtonId: Int? get() = UserResourceIds.weChatScanCodeButton
    override val weChatLoginButtonId: Int? get() = UserResourceIds.weChatLoginButton
    /**
     * Of the nullable ids, only the HW login button is left null here; both WeChat ids are set.
     */
    override val hwLoginButtonId: Int? get() = null
    override val navCloseButtonId: Int get() = UserResourceIds.navCloseButton
    override val phoneEditTextId: Int get() = UserResourceIds.phoneEditText
    override val nationalCodeTextViewId: Int get() = UserResourceIds.nationalCodeText
    override val verifyCodeEditTextId: Int get() = UserResourceIds.verifyCodeEditText
    override val verifyCodeButtonId: Int get() = UserResourceIds.verifyCodeButton
    override val privacyAgreementTextId: Int get() = UserResourceIds.privacyAgreementText
    override val otherLogin:Int get() = UserResourceIds.otherLoginButton
    override val privacyAgreementCheckBoxId: Int get() = UserResourceIds.privacyAgreementCheckBox
    override val customerServiceButtonId: Int get() = UserResourceIds.customerServiceButton
    override val visitorModeButtonId: Int get() = UserResourceIds.visitorModeButton
    override val llyTitle: Int get() = UserResourceIds.titleLayout
}
