/*
 * Authorizer that logs in with a one-key token string through phoneLoginAli. On success it saves
 * the user info and reports the value saveUserInfo returns; failures go to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.author

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

internal class ALiOneKeyLoginAuthorizer : Authorizer<String, String>(AuthType.ALiOneKeyLogin) {

    override fun onAuthorize(data: String?) {
        // A null token returns without reporting any result.
        data?.also {
            remoteApi.phoneLoginAli(data, {
                AccountLogger.d(tag, "phone login succeed!")
                val userInfo = LoginAuthSaveUserInfo.saveUserInfo(tag, it, true)
                resultSucceed(userInfo)
            }, ::resultFailed)
        }
    }
}
