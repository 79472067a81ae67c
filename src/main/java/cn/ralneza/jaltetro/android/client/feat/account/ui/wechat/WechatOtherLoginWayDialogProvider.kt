/*
 * A UIProvider that also reports three Int ids: other phone login button, scan-code button and
 * close button.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface WechatOtherLoginWayDialogProvider : UIProvider {
    fun getOtherPhoneLoginButtonId(): Int
    fun getWeChatScanCodeButtonId(): Int
    fun getCloseBtn(): Int
}
