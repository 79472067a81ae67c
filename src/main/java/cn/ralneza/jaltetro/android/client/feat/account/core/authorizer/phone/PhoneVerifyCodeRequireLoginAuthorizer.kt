/*
 * Validates a phone verification-code request and sends it to the remote API, with results
 * delivered through resultSucceed or resultFailed. onAuthorize checks the data first, then runs
 * inside checkLogin, and then inside checkOwnerAndBind before the network call. The isLogin flag
 * set by PhoneBindRequestData chooses which remote endpoint is used.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

class PhoneVerifyCodeRequireLoginAuthorizer : Authorizer<PhoneBindRequestData<PhoneVerifyCodeAuthInfo>, VerificationResponse>(
    AuthType.PhoneVerifyCodeRequireLogin
) {
    private fun dataCheck(
            authData: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>?,
            block: (data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>) -> Unit
    ) {
        // A null request, or an empty phone number or national code, fails with CODE_PARAM_ERROR
        // and returns early, so block never runs.
        if (authData == null || authData.data.phoneNum.isEmpty() || authData.data.nationalCode.isEmpty()) {
            resultFailed(OperationError.CODE_PARAM_ERROR,"Illegal PhoneVerifyCodeAuthInfo data!")
            return
        }
        block(authData)
    }

    private fun requestVerifyCodeAfterLogin(data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>) {
        AccountLogger.d(tag, "Request verifyCode with $data after login")
        checkOwnerAndBind {
            // isLogin is true when the request was built without a bizToken, so the after-login
            // endpoint is called; otherwise the plain requestVerifyCode is used.
            if (data.isLogin) {
                remoteApi.requestVerifyCodeAfterLogin(
                        data.data, ::resultSucceed, this::resultFailed
                )
            } else {
                remoteApi.requestVerifyCode(data.data, ::resultSucceed, this::resultFailed)
            }
        }
    }

    override fun onAuthorize(data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>?) {
        dataCheck(data) {
            // it is the checked, non-null request that dataCheck passed to its block.
            checkLogin { requestVerifyCodeAfterLogin(it) }
        }
    }
}
