/*
 * Declares the close button and QR image view IDs of a Wechat scan-QR view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface WechatScanQrProvider: UIProvider {
    val closeButtonId: Int
    val qrImageId: Int
}
