/*
 * Asks the server to send a phone verification code. onAuthorize passes the request info through
 * dataCheck, which fails with a parameter error unless the info is non-null and both the phone
 * number and the national code are non-empty. Only valid info reaches requestVerifyCode, which
 * calls remoteApi.requestVerifyCode and passes on the server's VerificationResponse or failure
 * unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

class PhoneVerifyCodeAuthorizer : Authorizer<PhoneVerifyCodeAuthInfo, VerificationResponse>(
    AuthType.PhoneVerifyCode
) {

    override fun onAuthorize(data: PhoneVerifyCodeAuthInfo?) {
        dataCheck(data) {
            requestVerifyCode(it)
        }
    }

    /**
     * The block runs only on valid input; on invalid input the failure is reported here and the
     * block is skipped.
     */
    private fun dataCheck(
        data: PhoneVerifyCodeAuthInfo?,
        block: (PhoneVerifyCodeAuthInfo) -> Unit
    ) {
        if (data == null || data.phoneNum.isEmpty() || data.nationalCode.isEmpty()) {
            resultFailed(OperationError.CODE_PARAM_ERROR, "Illegal PhoneVerifyCodeAuthInfo data!")
        } else {
            block(data)
        }
    }

    private fun requestVerifyCode(data: PhoneVerifyCodeAuthInfo) {
        // The whole info object is interpolated, so its string form decides what is logged.
        AccountLogger.d(tag, "Request verifyCode with $data")
        checkOwnerAndBind {
            remoteApi.requestVerifyCode(data, {
                resultSucceed(it)
            }, this::resultFailed)
        }
    }
}
