/*
 * Handles the UserCheckWay authorization by calling remoteApi.userCheckWay. The boolean it returns
 * is passed to resultSucceed, and any failure is passed to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.helper

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData

class UserCheckWayAuthorizer : Authorizer<String, ReceiveCodeFailedData>(AuthType.UserCheckWay) {
    override fun onAuthorize(data: String?) {
        AccountLogger.d(tag, "UserCheckWayAuthorizer auth")
        checkOwnerAndBind {
            // The data argument is ignored. The remote call is issued only inside the
            // checkOwnerAndBind block.
            remoteApi.userCheckWay({ useNewLogin ->
                resultSucceed(useNewLogin)
            }, ::resultFailed)
        }
    }
}
