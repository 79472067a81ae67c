/*
 * Sends the code that WeChat returns to checkWeChat and passes back the server's Boolean answer or
 * its error. Nothing is stored or logged locally.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType

/**
 * @className WeChatCheckAuthorizer
 */
class WeChatCheckAuthorizer : BaseWeChatAuthorizer<String, Boolean>(AuthType.WeChatCheck) {
    private fun check(code: String) {
        checkOwnerAndBind {
            remoteApi.checkWeChat(code, {
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }

    override fun onWeChatAuthorized(code: String) {
        check(code)
    }
}
