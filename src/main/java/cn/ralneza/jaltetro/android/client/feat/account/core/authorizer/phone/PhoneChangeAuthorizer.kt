/*
 * Changes an account's phone number: onAuthorize validates the PhoneAuthInfo and passes it to
 * changePhone, which calls the remote changePhone inside checkOwnerAndBind. On success, logout is
 * called before success is reported, and failures are forwarded to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

internal class PhoneChangeAuthorizer : Authorizer<PhoneAuthInfo, String>(AuthType.PhoneChange){
  private fun checkData(data: PhoneAuthInfo?, block: (PhoneAuthInfo) -> Unit) {
    // Null data, or an empty phone number, national code or verify code, ends in CODE_PARAM_ERROR
    // without a remote call.
    if (data != null && effectiveData(data)) {
      block.invoke(data)
    } else {
      resultFailed(OperationError.CODE_PARAM_ERROR, "Illegal PhoneAuthInfo data!")
    }
  }

  private fun effectiveData(data: PhoneAuthInfo): Boolean {
    return data.phoneNum.isNotEmpty() &&
      data.nationalCode.isNotEmpty() &&
      data.verifyCode.isNotEmpty()
  }

  override fun onAuthorize(data: PhoneAuthInfo?) = checkData(data, ::changePhone)

  fun changePhone(data: PhoneAuthInfo) {
    checkOwnerAndBind {
      remoteApi.changePhone(data, {
        // 1. 修改成功后注销
        AccountCoreManager.me.logout()
        // resultSucceed runs only after logout() has been called, so the result reaches the caller
        // once the session teardown has started.
        resultSucceed(it)
      }, {
        resultFailed(it)
      })
    }
  }
}
