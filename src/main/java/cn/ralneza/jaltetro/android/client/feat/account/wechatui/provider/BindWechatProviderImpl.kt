package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider

/**
 * 描述  :微信绑定页面
 */
class BindWechatProviderImpl : BindWechatProvider {
    /**
     * Default ids for the bind page. The bind button and scan button ids are the same as in
     * CheckWechatProviderImpl.
     */
    override fun getLayoutId(): Int {
        return LayoutIds.bind_wechat
    }

    override fun getTvBindWeChatId(): Int {
        return TagIds.tv_bind_wechat
    }

    override fun getTvQrBindWeChatId(): Int {
        return TagIds.tv_qr_bind_wechat
    }

    override fun getNoticeViewId(): Int {
        return TagIds.notice
    }

    override fun getContactServiceViewId(): Int {
        return TagIds.contact_service
    }

    override fun getBindWechatBtnId(): Int {
        return TagIds.btn_bind_wechat
    }

    override fun getWeChatScanCodeButtonId(): Int {
        return TagIds.btn_bind_wechat_scan
    }

    override fun getNavCloseButtonId(): Int {
        return TagIds.nav_close
    }

    override fun getTitleViewId(): Int {
        return TagIds.title
    }

}
