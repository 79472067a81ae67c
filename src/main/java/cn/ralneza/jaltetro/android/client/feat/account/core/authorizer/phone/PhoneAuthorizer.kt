/*
 * Logs in by phone: onAuthorize validates the PhoneAuthInfo, then login calls the remote API,
 * saves the returned user info and reports it; bad input fails before any network call.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

class PhoneAuthorizer : Authorizer<PhoneAuthInfo, String>(AuthType.Phone) {

    private fun dataCheck(data: PhoneAuthInfo?, block: (PhoneAuthInfo) -> Unit) {
        // A null object or an empty phone number, national code or verify code skips block and
        // falls through to the error.
        if (data != null && data.phoneNum.isNotEmpty() && data.nationalCode.isNotEmpty() && data.verifyCode.isNotEmpty()) {
            block(data)
            // Returning keeps a valid call from also reporting the failure below.
            return
        }
        resultFailed(OperationError.CODE_PARAM_ERROR, "Illegal PhoneAuthInfo data!")
    }

    private fun login(data: PhoneAuthInfo) {
        AccountLogger.d(tag, "login with $data")
        checkOwnerAndBind {
            remoteApi.phoneLogin(
                data,
                {
                    AccountLogger.d(tag, "phone login succeed!")
                    // The value returned by saveUserInfo, not the raw response, is what reaches
                    // resultSucceed.
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it, true).let(::resultSucceed)
                },
                ::resultFailed
            )
        }
    }

    override fun onAuthorize(data: PhoneAuthInfo?) {
        dataCheck(data) { login(it) }
    }

}
