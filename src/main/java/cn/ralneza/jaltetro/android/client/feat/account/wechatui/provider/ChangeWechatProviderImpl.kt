/*
 * Gives the change-WeChat page its layout and button ids. Unlike the other providers here, it
 * takes them from the module's R class rather than LayoutIds and TagIds.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangeWechatProvider

/**
 * 描述  :更换微信页面
 */
class ChangeWechatProviderImpl : ChangeWechatProvider {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_change_wechat
    }

    override fun getWeChatScanCodeButtonId(): Int {
        return R.id.btn_change_wechat_scan
    }

    /**
     * The close button is the view R.id.iv_black.
     */
    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getWeChatAuthButtonId(): Int {
        return R.id.btn_change_wechat
    }
}
