/*
 * Changes the account's linked WeChat using the code that WeChat returns. On success it calls
 * logout before reporting the server's result; a failure goes straight to resultFailed without
 * logging out.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * @className WeChatChangeAuthorizer
 */
class WeChatChangeAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatChange) {
    private fun changeWeChat(code: String) {
        checkOwnerAndBind {
            remoteApi.changeWeChat(code, {
                // 更换微信成功后退出登录
                AccountCoreManager.me.logout()
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }

    override fun onWeChatAuthorized(code: String) {
        changeWeChat(code)
    }
}
