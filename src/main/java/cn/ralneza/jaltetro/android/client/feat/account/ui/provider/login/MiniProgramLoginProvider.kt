/*
 * Lists the view ids a mini-program login screen needs. The close button, privacy checkbox and
 * text, and the one-key and other-phone buttons must be non-null. The scan-code, WeChat, hw, QR,
 * background and other-way ids are nullable, so an implementation may return null for them. Guide
 * region ids come from guidInfo, and the other-login-way dialog has its own provider.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 微信小程序登录UI
 */
interface MiniProgramLoginProvider : UIProvider {

    /**
     * [AbsJoJoActivity.navCloseButtonId]关闭按钮
     */
    @get:IdRes
    val navCloseButtonId: Int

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
     * 华为登录按钮
     */
    @get:IdRes
    val hwLoginButtonId: Int?

    /**
     * 二维码图片
     */
    @get:IdRes
    val qrImageId: Int?
        get() {
            // With no override there is no QR image id.
            return null
        }

    /**
     * 背景图
     */
    @get:IdRes
    @get:DrawableRes
    val bgImageId: Int?

    /**
     * 同意协议(勾选框)
     */
    @get:IdRes
    val privacyAgreementCheckBoxId: Int

    /**
     * [AbsJoJoActivity.privacyAgreementTextId]用户隐私协议
     */
    @get:IdRes
    val privacyAgreementTextId: Int

    /**
     * 其他登录
     */
    @IdRes
    fun otherWayLogin(): Int?

    /**
     * 其他登录父容器
     */
    @IdRes
    fun otherWayLoginContainer(): Int?

    /**
     * 一键登录主按钮
     */
    @IdRes
    fun oneKeyLoginButtonId(): Int

    /**
     * 其他手机号登录主按钮
     */
    @IdRes
    fun otherPhoneLoginButtonId(): Int

    /**
     * 引导信息
     */
    val guidInfo: MiniProgramLoginProviderGuideInfo?

    /**
     * 其他登录提供者
     */
    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider
        get() {
            // Each read constructs a new OtherLoginWayDialogProviderImpl, so two reads never give
            // the same instance.
            return OtherLoginWayDialogProviderImpl()
        }
}
