/*
 * Gives a WeChat binding page its layout and the ids of its views. Each getter returns a fixed
 * entry from LayoutIds or TagIds, so a page using this provider can find its text views, notice,
 * contact-service view, buttons and title.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider

/**
 * 描述  :微信绑定页面
 */
class BindWechatProviderImpl : BindWechatProvider {
    override fun getLayoutId(): Int {
        return LayoutIds.bind_wechat
    }

    override val tvBindWeChatId: Int get() {
        return TagIds.tv_bind_wechat
    }

    override val tvQrBindWeChatId: Int get() {
        return TagIds.tv_qr_bind_wechat
    }

    override val noticeViewId: Int get() {
        return TagIds.notice
    }

    override val contactServiceViewId: Int get() {
        return TagIds.contact_service
    }

    /**
     * There are two separate binding entries: the direct bind button and the scan-code button,
     * each with its own id.
     */
    override val bindWechatBtnId: Int get() {
        return TagIds.btn_bind_wechat
    }

    override val weChatScanCodeButtonId: Int get() {
        return TagIds.btn_bind_wechat_scan
    }

    override val navCloseButtonId: Int get() {
        return TagIds.nav_close
    }

    override val titleViewId: Int get() {
        return TagIds.title
    }

}
