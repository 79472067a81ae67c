/*
 * Declares the layout resource ids a WeChat check screen exposes: a close button, a scan-code
 * login button and a bind button, all non-null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper

import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface CheckWeChatProvider : UIProvider {

    /**
     * [AbsJoJoActivity.navCloseButtonId]关闭按钮
     */
    @get:IdRes
    val navCloseButtonId: Int

    /**
     * 微信扫码登录
     */
    @get:IdRes
    val weChatScanCodeButtonId: Int

    /**
     * 微信登录按钮
     */
    @get:IdRes
    val bindWechatBtnId: Int
}
