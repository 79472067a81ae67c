/*
 * Extends WeChatLoginProvider with a phone-and-code login form: area code text, phone and code
 * inputs, a get-code button, visitor, customer-service and other-login entries, and a title
 * container id.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import androidx.annotation.IdRes

/**
 *  手机登录
 */
interface PhoneLoginProvider : WeChatLoginProvider {

    /**
     * Unlike the inherited landOtherWayLoginProvider, which is null by default, this gives a new
     * dialog provider on each read.
     */
    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider
        get() {
            return OtherLoginWayDialogProviderImpl()
        }

    /**
     * [AbsJoJoActivity. nationalCodeTextViewId]国际区号
     */
    @get:IdRes
    val nationalCodeTextViewId: Int

    /**
     * [AbsJoJoActivity. phoneEditTextId]手机号编辑框
     *
     */
    @get:IdRes
    val phoneEditTextId: Int

    /**
     * [AbsJoJoActivity. verifyCodeButtonId]验证码按钮
     */
    @get:IdRes
    val verifyCodeButtonId: Int

    /**
     * [AbsJoJoActivity. verifyCodeEditTextId]验证码编辑框
     */
    @get:IdRes
    val verifyCodeEditTextId: Int

    /**
     *  游客模式按钮
     */
    @get:IdRes
    val visitorModeButtonId: Int

    /**
     *  客服按钮
     */
    @get:IdRes
    val customerServiceButtonId: Int

    /**
     *  其他登录方式
     */
    @get:IdRes
    val otherLogin: Int

    val llyTitle: Int
}
