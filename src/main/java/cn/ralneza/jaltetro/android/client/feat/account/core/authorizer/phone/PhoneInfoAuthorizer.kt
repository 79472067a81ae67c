/*
 * Fetches phone info for the logged-in account: inside checkLogin and then checkOwnerAndBind it
 * requests the info remotely and passes success or failure straight to the result callbacks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

internal class PhoneInfoAuthorizer : Authorizer<String, PhoneInfo>(AuthType.PhoneInfo) {
  /**
   * The data argument is never read, so any value, including null, leads to the same request.
   */
  override fun onAuthorize(data: String?) {
    checkLogin {
      getPhoneInfo()
    }
  }

  private fun getPhoneInfo() {
    AccountLogger.d(tag, "Request phone info!")
    checkOwnerAndBind {
      remoteApi.requestPhoneInfo(succeed = {
        resultSucceed(it)
      }, failed = {
        resultFailed(it)
      })
    }
  }
}
