/*
 * Links another account to the current user by sending the input as the relation auth token, then
 * forwards the Boolean reply as the result.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

class AddAccountRelativeAuthorizer : Authorizer<String, Boolean>(AuthType.AddUserRelative) {

    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                // A null input is sent as an empty token, so it is not rejected locally, and the
                // Job is bound to the owner's lifecycle.
                remoteApi.addAccountRelative(
                    relationAuthToken = data.orEmpty(),
                    {
                        resultSucceed(it)
                    },
                    this::resultFailed
                )
            }
        }
    }
}
