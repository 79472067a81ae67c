/*
 * Checks a verification code for the current account under AuthType.AccountVerify. A null or empty
 * code fails with a parameter error, and any other code goes to remoteApi.verifyAccount inside
 * checkOwnerAndBind's block.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError

class PhoneVerifyAuthorizer : Authorizer<String, Boolean>(AuthType.AccountVerify) {
    override fun onAuthorize(data: String?) {
        if (data == null || data.isEmpty()) {
            resultFailed(OperationError.CODE_PARAM_ERROR, "Illegal verify code!")
        } else {
            verifyPhone(data)
        }
    }

    private fun verifyPhone(code: String) {
        checkOwnerAndBind {
            remoteApi.verifyAccount(code, {
                // The server's reply is dropped, and success is reported only as true.
                resultSucceed(true)
            }, {
                resultFailed(it)
            })
        }
    }
}
