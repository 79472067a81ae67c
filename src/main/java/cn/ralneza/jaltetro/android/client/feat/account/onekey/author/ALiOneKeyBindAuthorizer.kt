/*
 * Authorizer for binding a phone through one-key login. It picks one of two remote calls by
 * whether bizToken is empty, saves the returned user info, and reports success; errors go straight
 * to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.author

import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData

internal class ALiOneKeyBindAuthorizer : Authorizer<AliOneKeyBindRequestData, String>(AuthType.ALiOneKeyBind) {

    override fun onAuthorize(data: AliOneKeyBindRequestData?) {
        // A null request returns without calling resultSucceed or resultFailed, so no result is
        // reported.
        data?.also {
            // isEmpty is true for both null and "", so bizToken is non-null wherever the !! on the
            // else branch runs.
            if (TextUtils.isEmpty(data.bizToken)) {
                remoteApi.oneKeyBindPhoneALi(data.accessToken, {
                    AccountLogger.d(tag, "phone login succeed!")
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                    // This path reports the raw response, while the try-bind path reports the
                    // value saveUserInfo returns.
                    resultSucceed(it)
                }, ::resultFailed)

            } else {
                remoteApi.oneKeyLoginTryBind(data.accessToken, data.bizToken!!, {
                    AccountLogger.d(tag, "phone login succeed!")
                    val userInfo = LoginAuthSaveUserInfo.saveUserInfo(tag, it, true)
                    resultSucceed(userInfo)
                }, ::resultFailed)
            }
        }
    }
}
