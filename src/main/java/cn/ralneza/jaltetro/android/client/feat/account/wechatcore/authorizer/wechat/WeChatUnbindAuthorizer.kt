/*
 * Removes the WeChat binding from the current account without a QR step. onAuthorize ignores its
 * data argument, calls the remote unbindWeChat API, saves the returned user info and reports that
 * same value as the result.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

/**
 * 授权解除微信绑定
 */

internal class WeChatUnbindAuthorizer : Authorizer<String, String>(AuthType.WeChatUnbind) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            remoteApi.unbindWeChat({
                LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }
}
