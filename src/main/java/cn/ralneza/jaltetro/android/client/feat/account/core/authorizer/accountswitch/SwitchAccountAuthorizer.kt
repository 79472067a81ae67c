/*
 * Switches accounts through the remote API, nested inside the checkLogin and checkOwnerAndBind
 * blocks. On success it stores the returned data as user info and then reports it; on failure it
 * goes straight to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

class SwitchAccountAuthorizer : Authorizer<String?, String>(AuthType.SwitchAccount) {
    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                // A null data argument is sent as an empty string.
                remoteApi.switchAccount(data.orEmpty(), { loginData ->
                    LoginAuthSaveUserInfo.saveUserInfo(tag, loginData, false)
                    resultSucceed(loginData)
                }, ::resultFailed)
            }
        }
    }
}
