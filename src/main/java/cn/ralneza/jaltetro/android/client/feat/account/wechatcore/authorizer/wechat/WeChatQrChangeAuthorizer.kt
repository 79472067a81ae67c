/*
 * Replaces the WeChat account linked to the current user. onAuthed passes the QR code to
 * changeWeChat, which calls the remote changeWeChat API and then reports its response or error.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import com.tencent.mm.opensdk.utils.Log

/**
 * 更换微信
 */

internal class WeChatQrChangeAuthorizer : BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrChange) {

    private fun changeWeChat(code: String) {
        checkOwnerAndBind {
            remoteApi.changeWeChat(code, {
                // 更换微信后退出登录
                AccountCoreManager.me.logout()
                // Logout runs before the success result is delivered.
                resultSucceed(it)
            }, {
                Log.e(tag, "Change wechat failed!")
                resultFailed(it)
            })
        }
    }

    override fun onAuthed(code: String) {
        changeWeChat(code)
    }
}
