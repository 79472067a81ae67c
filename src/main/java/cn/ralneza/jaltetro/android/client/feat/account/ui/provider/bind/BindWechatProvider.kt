/*
 * Declares the view IDs of the Wechat bind screen, including both a direct bind button and a
 * scan-code entry.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindWechatProvider: UIProvider {
    val navCloseButtonId: Int
    val noticeViewId: Int
    val contactServiceViewId: Int

    val titleViewId: Int

    val bindWechatBtnId: Int

    /**
     * Two text views, one for direct binding and one for QR binding, alongside
     * weChatScanCodeButtonId.
     */
    val tvBindWeChatId: Int
    val tvQrBindWeChatId: Int
    val weChatScanCodeButtonId: Int
}
