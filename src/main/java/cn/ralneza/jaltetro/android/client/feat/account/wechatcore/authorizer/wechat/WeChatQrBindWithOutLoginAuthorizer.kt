/*
 * Binds a WeChat account while no user is logged in. Once the QR flow hands over a code, onAuthed
 * calls bind, which needs a stored bizToken and otherwise fails with an unknown-error code. On
 * success, the server response is serialized to JSON, saved as user info and returned as the
 * result string.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import com.google.gson.Gson
import com.tencent.mm.opensdk.utils.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class WeChatQrBindWithOutLoginAuthorizer :
    BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrBindWithNoLogin) {
    /**
     * 不在登录状态下绑定微信
     */
    private fun bind(code: String) {
        AccountLogger.d(tag, "bind with code: $code")
        checkOwnerAndBind {
            val bizToken = UserInfoProviderProtocol.bizToken
            if (bizToken.isNullOrEmpty()) {
                // The failure is reported from a new coroutine on the main dispatcher, so
                // resultFailed runs there rather than directly inside the checkOwnerAndBind block.
                // A null bizToken and an empty one both take this path.
                CoroutineScope(Dispatchers.Main + Job()).launch {
                    this@WeChatQrBindWithOutLoginAuthorizer.resultFailed(
                        OperationError(OperationError.CODE_UNKNOWN_ERROR, "when not login bind wechat bizToken is empty")
                    )
                }
            } else {
                remoteApi.bindWeChatWithBizToken(code, bizToken, {
                    Log.d(tag, "bind succeed!")

                    // 标记为手机与设备活动的已完成绑定
                    UserInfoProviderProtocol.markingDeviceBindMobile(true)

                    // The same trimmed JSON string is passed to saveUserInfo and delivered as the
                    // success result.
                    val data = Gson().toJson(it).trim()
                    LoginAuthSaveUserInfo.saveUserInfo(tag, data)
                    resultSucceed(data)
                }, {
                    Log.d(tag, "bind failed!")
                    resultFailed(it)
                })
            }
        }
    }

    override fun onAuthed(code: String) {
        bind(code)
    }
}
