/*
 * Gives the WeChat check page its layout and three ids: the bind button, the scan-code button and
 * the close button. The ids are the same TagIds entries the binding provider uses.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.CheckWeChatProvider

/**
 * 描述  :微信绑定页面
 */
class CheckWechatProviderImpl : CheckWeChatProvider {
    override fun getLayoutId(): Int {
        return LayoutIds.check_wechat
    }

    override val bindWechatBtnId: Int get() {
        return TagIds.btn_bind_wechat
    }

    override val weChatScanCodeButtonId: Int get() {
        return TagIds.btn_bind_wechat_scan
    }

    override val navCloseButtonId: Int get() {
        return TagIds.nav_close
    }
}
