/*
 * Gives the other-login-way dialog its layout and three ids: the close button, WeChat scan-code
 * login, and login with another phone. Each getter returns a fixed LayoutIds or TagIds entry.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.WechatOtherLoginWayDialogProvider

/**
 * 描述  :其他登录方式弹窗配置
 */
class OtherLoginWayDialogProviderImpl : WechatOtherLoginWayDialogProvider {
    override fun getLayoutId(): Int {
        return LayoutIds.other_login_way_dialog
    }

    override fun getCloseBtn(): Int {
        return TagIds.close_button
    }

    override fun getWeChatScanCodeButtonId(): Int {
        return TagIds.wechat_scan_login
    }

    override fun getOtherPhoneLoginButtonId(): Int {
        return TagIds.other_phone_login
    }

}
