/*
 * Gives the WeChat scan-code page its layout plus the close button and QR image ids. Each getter
 * returns a fixed LayoutIds or TagIds entry.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider

/**
 * 描述  :微信扫码页面配置
 */
class WechatScanQrProviderImpl : WechatScanQrProvider {
    override fun getLayoutId(): Int {
        return LayoutIds.wechat_scan_qr
    }

    override val closeButtonId: Int get() {
        return TagIds.close_button
    }

    override val qrImageId: Int get() {
        return TagIds.qr_image
    }
}
