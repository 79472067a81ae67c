/*
 * Requests a phone verification code by token for a logged-in user. The request runs only inside
 * checkLogin's block, then inside checkOwnerAndBind's block. Unlike PhoneVerifyCodeAuthorizer, the
 * info is not validated here, and the server's VerificationResponse or failure is passed straight
 * on.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

class PhoneVerifyCodeByTokenAuthorizer :
    Authorizer<PhoneVerifyCodeAuthInfo, VerificationResponse>(AuthType.PhoneVerifyCodeByToken) {

    override fun onAuthorize(data: PhoneVerifyCodeAuthInfo?) {
        checkLogin {
            requestVerifyCodeByToken(data)
        }
    }

    private fun requestVerifyCodeByToken(data: PhoneVerifyCodeAuthInfo?) {
        // Unlike the plain request, only a fixed message is logged here and the info itself is
        // not.
        AccountLogger.d(tag, "Request verifyCode by token")
        checkOwnerAndBind {
            remoteApi.requestVerifyCodeByToken(data!!, {
                resultSucceed(it)
            }, this::resultFailed)
        }
    }
}
