/*
 * Checks a scanned WeChat QR code against the server. onAuthed forwards the code to check, whose
 * remote call yields a Boolean that becomes the success result, while errors go to resultFailed
 * unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

internal class WeChatQrCheckAuthorizer : BaseWeChatQrAuthorizer<String, Boolean>(AuthType.WeChatQrCheck) {
    /**
     * 查询
     */
    private fun check(code: String) {
        AccountLogger.d(tag, "bind with code: $code")
        checkOwnerAndBind {
            remoteApi.checkWeChat(code, {
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }

    override fun onAuthed(code: String) {
        check(code)
    }
}
