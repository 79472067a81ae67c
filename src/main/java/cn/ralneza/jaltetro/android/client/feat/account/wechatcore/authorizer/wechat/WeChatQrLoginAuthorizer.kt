/*
 * Logs in with WeChat by QR code. onAuthed hands the scanned code to login, which calls the remote
 * weChatLogin API and reports the outcome.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt

internal class WeChatQrLoginAuthorizer : BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrLogin) {
    /**
     * 登录
     */
    private fun login(code: String) {
        AccountLogger.d(tag, "login with code: $code")
        ObjectsExt.logErrorWhenEquals(this, code, "WeChatQrLoginAuthorizer login")
        checkOwnerAndBind {
            remoteApi.weChatLogin(code, {
                // The success result is the value returned by saveUserInfo for the login response,
                // called with its third argument set to true, rather than the raw response itself.
                resultSucceed(LoginAuthSaveUserInfo.saveUserInfo(tag, it, true))
            }, {
                resultFailed(it)
            })
        }
    }

    override fun onAuthed(code: String) {
        login(code)
    }
}
