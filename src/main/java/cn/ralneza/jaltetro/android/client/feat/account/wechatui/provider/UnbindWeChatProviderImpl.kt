/*
 * Gives the unbind page its layout and three view ids. WeChatUnbindActivity looks these up in
 * initView, and it uses this class whenever the account UI config sets no unbind provider.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindWeChatProvider

/**
 * 描述  :微信解绑页面
 */
class UnbindWeChatProviderImpl : UnbindWeChatProvider {
    override fun getLayoutId(): Int {
        return LayoutIds.unbind_wechat
    }

    override val navCloseButtonId: Int get() {
        return TagIds.nav_close
    }

    override val unbindButtonId: Int get() {
        return TagIds.btn_unbind
    }

    override val weChatNameTextViewId: Int get() {
        return TagIds.tv_wechat_name
    }

}
