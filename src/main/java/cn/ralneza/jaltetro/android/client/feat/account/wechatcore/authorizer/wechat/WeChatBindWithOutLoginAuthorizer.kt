/*
 * Binds WeChat for a user who is not logged in. The code that WeChat returns is paired with the
 * stored bizToken and sent to the remote bind call. On success, the response becomes trimmed JSON,
 * which is saved under this authorizer's tag and reported as the result string.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @className WeChatBindWithOutLoginAuthorizer
 */
class WeChatBindWithOutLoginAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatBindWithNoLogin) {
    private fun bind(code: String) {
        checkOwnerAndBind {
            val bizToken = UserInfoProviderProtocol.bizToken
            // A null or empty token fails without any network call. The failure is posted on the
            // main dispatcher through a new scope that nothing keeps a reference to.
            if (bizToken.isNullOrEmpty()) {
                CoroutineScope(Dispatchers.Main + Job()).launch {
                    resultFailed(OperationError(OperationError.CODE_UNKNOWN_ERROR, "when not login bind wechat bizToken is empty"))
                }
            } else {
                remoteApi.bindWeChatWithBizToken(code, bizToken, {
                    // 标记设备绑定手机号
                    UserInfoProviderProtocol.markingDeviceBindMobile(true)
                    // The same JSON string is both saved and returned to the caller.
                    val userInfo = Gson().toJson(it).trim()
                    LoginAuthSaveUserInfo.saveUserInfo(tag, userInfo)
                    resultSucceed(userInfo)
                }, {
                    resultFailed(it)
                })
            }
        }
    }

    override fun onWeChatAuthorized(code: String) {
        bind(code)
    }
}
