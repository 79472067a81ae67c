/*
 * Logs in with the code that WeChat returns. The code is logged, passed to
 * ObjectsExt.logErrorWhenEquals with this authorizer, and then sent to weChatLogin. The reply is
 * stored by saveUserInfo with the extra true flag.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt

/**
 * @className WeChatLoginAuthorizer
 * 微信登录
 */
class WeChatLoginAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatLogin) {
    private fun login(code: String) {
        AccountLogger.d(tag, "login with code: $code")
        // 记录代码运行时的错误
        ObjectsExt.logErrorWhenEquals(this, code, "WeChatLoginAuthorizer login")
        checkOwnerAndBind {
            remoteApi.weChatLogin(code, {
                // Unlike the bind flows, the success result is the value that saveUserInfo
                // returns, not the raw server reply.
                val userInfo = LoginAuthSaveUserInfo.saveUserInfo(tag, it, true)
                resultSucceed(userInfo)
            }, {
                resultFailed(it)
            })
        }
    }

    override fun onWeChatAuthorized(code: String) {
        login(code)
    }
}
