/*
 * Binds a phone number to an account: onAuthorize runs inside checkLogin, validates the request
 * and hands it to bindPhone, which picks one of two remote calls by isLogin inside
 * checkOwnerAndBind. Both success paths save the returned user info, mark the device as bound to a
 * mobile and report success. Remote failures go straight to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

internal class PhoneBindAuthorizer : Authorizer<PhoneBindRequestData<PhoneAuthInfo>, String>(AuthType.PhoneBind) {
  private fun checkDataParams(data: PhoneBindRequestData<PhoneAuthInfo>): Boolean {
    // All three fields must be non-empty; a blank verify code, for example, fails the check before
    // any remote call.
    return data.data.phoneNum.isNotEmpty() &&
      data.data.nationalCode.isNotEmpty() &&
      data.data.verifyCode.isNotEmpty()
  }

  private fun dataCheck(
    data: PhoneBindRequestData<PhoneAuthInfo>?,
    block: (PhoneBindRequestData<PhoneAuthInfo>) -> Unit
  ) {
    // A null request and a request with any empty field both end in CODE_PARAM_ERROR, so block
    // never sees invalid data.
    if (data != null && checkDataParams(data)) {
      block.invoke(data)
    } else {
      resultFailed(OperationError.CODE_PARAM_ERROR, "Illegal PhoneAuthInfo data!")
    }
  }

  override fun onAuthorize(data: PhoneBindRequestData<PhoneAuthInfo>?) {
    checkLogin {
      dataCheck(data, ::bindPhone)
    }
  }

  fun bindPhone(data: PhoneBindRequestData<PhoneAuthInfo>) {
    AccountLogger.d(tag, "bindPhone with $data")
    checkOwnerAndBind {

      // When isLogin is true, bindPhone is called and the returned info is saved as is; otherwise
      // the code logs in by phone with bizToken, tries to bind, and saves with login = true.
      if(data.isLogin) {
        remoteApi.bindPhone(data.data, succeed = {
          AccountLogger.d(tag, "Bind phone succeed!")
          LoginAuthSaveUserInfo.saveUserInfo(tag, userInfo = it)
          UserInfoProviderProtocol.markingDeviceBindMobile(true)
          resultSucceed(it)
        }, ::resultFailed)
      } else {

        remoteApi.phoneLoginAndTryBind(data.data, data.bizToken,
          succeed = {
            AccountLogger.d(tag, "Bind phone succeed!")
            val userInfo = LoginAuthSaveUserInfo.saveUserInfo(tag, userInfo = it, login = true)
            UserInfoProviderProtocol.markingDeviceBindMobile(true)
            resultSucceed(userInfo)
          },
          ::resultFailed)
      }    }
  }
}
