package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindWeChatProvider

/**
 * 描述  :微信解绑页面
 */
class UnbindWeChatProviderImpl : UnbindWeChatProvider {
    /**
     * Default provider for WeChatUnbindActivity when accountUiConfig gives none. All three ids are
     * looked up with findViewById.
     */
    override fun getLayoutId(): Int {
        return LayoutIds.unbind_wechat
    }

    override fun getNavCloseButtonId(): Int {
        return TagIds.nav_close
    }

    override fun getUnbindButtonId(): Int {
        return TagIds.btn_unbind
    }

    override fun getWeChatNameTextViewId(): Int {
        return TagIds.tv_wechat_name
    }

}
