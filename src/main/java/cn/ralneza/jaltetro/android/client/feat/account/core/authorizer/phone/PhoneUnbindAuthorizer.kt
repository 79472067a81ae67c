/*
 * Unbinds the phone number from the account using a verification code. A null or empty code fails
 * at once with a parameter error and no request is made. Otherwise remoteApi.unbindPhone is called
 * inside checkOwnerAndBind's block, and on success the returned user info is saved and the
 * device's bound-mobile mark is cleared.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

class PhoneUnbindAuthorizer : Authorizer<String, String>(AuthType.PhoneUnbind) {

    override fun onAuthorize(data: String?) {
        if (data == null || data.isEmpty()) {
            resultFailed(OperationError.CODE_PARAM_ERROR, "Illegal verify code!")
        } else {
            unbind(data)
        }
    }

    private fun unbind(code: String) {
        checkOwnerAndBind {
            remoteApi.unbindPhone(code, {
                // Saving and clearing the mark both happen before resultSucceed, so stored state
                // is already updated when the caller is told.
                LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                UserInfoProviderProtocol.markingDeviceBindMobile(false)
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }
}
