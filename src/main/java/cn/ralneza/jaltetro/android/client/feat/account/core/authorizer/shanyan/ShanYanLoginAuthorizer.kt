/*
 * Performs one-key login with a token, running the remote call inside checkOwnerAndBind. On
 * success it saves user info and forwards the result; on failure it logs and forwards the error.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.shanyan

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

/**
 *# @Description 闪验登录
 */
abstract class ShanYanLoginAuthorizer : Authorizer<String, String>(AuthType.Shanyan) {

    fun login(token: String) {
        AccountLogger.d(tag, "login with token")

        checkOwnerAndBind {
            remoteApi.oneKeyLogin(token, {
                AccountLogger.d(tag, "One key login succeed")
                // resultSucceed receives the value returned by saveUserInfo, not the raw response.
                LoginAuthSaveUserInfo.saveUserInfo("", it,true)
                    .let(::resultSucceed)
            }, {
                AccountLogger.e(tag, "One key login failed")
                resultFailed(it)
            })
        }
    }
}
