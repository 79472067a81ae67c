package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.WechatOtherLoginWayDialogProvider

/**
 * 微信登录默认UI提供者
 */
interface WeChatLoginProvider : UIProvider {

    /**
     * This is null unless overridden, so callers must handle the absence of a WeChat-specific
     * other-way dialog.
     */
    val landOtherWayLoginProvider: WechatOtherLoginWayDialogProvider?
        get() {
            return null
        }

    /**
     * 同意协议(勾选框)
     */
    @get:IdRes
    val privacyAgreementCheckBoxId: Int

    /**
     * [AbsJoJoActivity.privacyAgreementTextId]用户隐私协议(文本)
     */
    @get:IdRes
    val privacyAgreementTextId: Int

    /**
     * [AbsJoJoActivity.navCloseButtonId]关闭按钮
     */
    @get:IdRes
    val navCloseButtonId: Int

    /**
     * 底部跳转登录
     */
    @get:IdRes
    val navJumpLoginButtonId: Int?
        get() {
            // This is null by default, so implementations without a bottom jump-login button can
            // skip the override.
            return null
        }

    /**
     * 微信扫码登录
     */
    @get:IdRes
    val weChatScanCodeButtonId: Int?

    /**
     * 微信登录按钮
     */
    @get:IdRes
    val weChatLoginButtonId: Int?

    /**
     * 华为手机登录按钮
     * if you don't want to support huawei,you can override it return null
     */
    @get:IdRes
    val hwLoginButtonId: Int?

    /**
     * 其他手机号登录主按钮
     * if you don't want to support otherPhoneLoginButton,you can override it return null
     */
    @IdRes
    fun otherPhoneLoginButtonId(): Int? {
        // This is null unless overridden. Being a function, it does not clash with
        // OneKeyLoginProvider's otherPhoneLoginButtonId property.
        return null
    }

}
