/*
 * Removes a related account by sending the input as delUserId and forwarding the Boolean reply as
 * the result.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

class RemoveAccountRelativeAuthorizer :
    Authorizer<String, Boolean>(AuthType.RemoveAccountRelative) {

    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                // A null id is sent as an empty string, and failures go to the base resultFailed,
                // which releases the authorizer after notifying the callback.
                remoteApi.removeAccountRelative(
                    delUserId = data.orEmpty(),
                    {
                        resultSucceed(it)
                    },
                    this::resultFailed
                )
            }
        }
    }
}
