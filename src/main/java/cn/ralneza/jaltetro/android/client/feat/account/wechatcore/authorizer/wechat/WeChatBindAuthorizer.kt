/*
 * Binds WeChat to the account: the code accepted by the base SDK flow is sent to
 * remoteApi.bindWeChat, and the returned user info is saved before success is reported.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

/**
 * Description: 微信 绑定授权
 */
class WeChatBindAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatBind) {

    private fun bind(code: String) {
        checkOwnerAndBind {
            remoteApi.bindWeChat(code, {
                // The user info is saved before resultSucceed, so the callback runs after the info
                // is stored.
                LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }

    override fun onWeChatAuthorized(code: String) {
        bind(code)
    }
}
