/*
 * Names the view ids of a dialog that offers other login ways: close, WeChat scan-code, WeChat and
 * hw login buttons, and an optional phone-login button.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import android.view.View
import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 展示其他登录方式
 */
interface OtherLoginWayDialogProvider : UIProvider {

    /**
     * [AbsJoJoActivity.closeBtn]关闭按钮
     */
    @get:IdRes
    val closeBtn: Int

    /**
     * 微信扫码登录
     */
    @get:IdRes
    val weChatScanCodeButtonId: Int

    /**
     * 微信登录按钮
     */
    @get:IdRes
    val weChatLoginButtonId: Int

    /**
     * 华为登录按钮
     */
    @get:IdRes
    val hwLoginButtonId: Int

    /**
     * 手机号登录按钮
     */
    @get:IdRes
    val otherPhoneLoginButtonId: Int
        get() {
            // View.NO_ID (-1) is the default, for dialogs that have no phone-login button.
            return  View.NO_ID
        }
}
