/*
 * Binds WeChat from a QR-scan authorization. The received code is logged and sent to bindWeChat;
 * the reply is saved under this authorizer's tag and then returned unchanged, while errors go to
 * resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

/**
 * @className WeChatQrBindAuthorizer
 */
class WeChatQrBindAuthorizer : BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrBind) {
    private fun bind(code: String) {
        AccountLogger.d(tag, "bind with code: $code")
        checkOwnerAndBind {
            remoteApi.bindWeChat(code, {
                LoginAuthSaveUserInfo.saveUserInfo(tag, it )
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }

    /**
     * This authorizer builds on BaseWeChatQrAuthorizer, so its code arrives through onAuthed
     * rather than onWeChatAuthorized.
     */
    override fun onAuthed(code: String) {
        bind(code)
    }
}
