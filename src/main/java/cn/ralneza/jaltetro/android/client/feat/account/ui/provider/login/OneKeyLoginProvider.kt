/*
 * Extends WeChatLoginProvider with non-null ids for a one-key login screen: phone and
 * service-provider text views, the other-login entry, and the one-key and other-phone buttons.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import androidx.annotation.IdRes

interface OneKeyLoginProvider : WeChatLoginProvider {

    /**
     * This is separate from the inherited landOtherWayLoginProvider, which defaults to null.
     */
    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider
        get() {
            return OtherLoginWayDialogProviderImpl()
        }

    /**
     * 手机号视图ID
     */
    @get:IdRes
    val phoneTextViewId: Int

    /**
     * 服务提供者视图ID
     */
    @get:IdRes
    val serviceProviderTextViewId: Int

    /**
     *  其他登录方式
     */
    @get:IdRes
    val otherLogin: Int

    /**
     * 一键登录主按钮
     */
    @get:IdRes
    val oneKeyLoginButtonId: Int

    /**
     * 其他手机号登录主按钮
     */
    @get:IdRes
    val otherPhoneLoginButtonId: Int
}
