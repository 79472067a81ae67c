/*
 * Logs the user out through the remote API, nested inside the checkLogin and checkOwnerAndBind
 * blocks. The API's Boolean goes to resultSucceed and errors go to resultFailed; the data argument
 * is never read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.logout

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

class LogoutAuthorizer : Authorizer<String?, Boolean>(AuthType.UserLogout){
    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                remoteApi.userLogout({
                    resultSucceed(it)
                }, ::resultFailed)
            }
        }
    }
}
