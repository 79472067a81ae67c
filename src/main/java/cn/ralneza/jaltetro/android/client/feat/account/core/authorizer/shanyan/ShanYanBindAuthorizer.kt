/*
 * Binds a phone number using a verification token and reports the outcome through resultSucceed or
 * resultFailed from Authorizer. Whether the request carries a bizToken decides which remote call
 * is used.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.shanyan

import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData

/**
 *# @Description 闪验绑定手机号
 */
abstract class ShanYanBindAuthorizer<T> : Authorizer<T, String>(AuthType.ShanyanPhoneBind) {

    /**
     *# Description 根据拿到的token来绑定手机号
     */
    fun bind(requestData: AliOneKeyBindRequestData?, token: String) {
        // A null requestData sends no request, so no result callback fires for that call.
        requestData?.let {
            // A null or empty bizToken takes the check-code binding path. Otherwise both tokens go
            // to the one-key try-bind call.
            if (TextUtils.isEmpty(requestData.bizToken)) {
                remoteApi.bindPhoneByCheckCode(token, {
                    AccountLogger.d(tag, "phone login succeed!")
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                    resultSucceed(it)
                }, ::resultFailed)
            } else {
                remoteApi.oneKeyLoginTryBindShanYan(
                    token,
                    requestData.bizToken!!,
                    {
                        AccountLogger.d(tag, "phone login succeed!")
                        // Unlike the check-code branch, this passes the return value of
                        // saveUserInfo to resultSucceed, not the raw response.
                        LoginAuthSaveUserInfo.saveUserInfo(tag, it,true)
                            .let(::resultSucceed)
                    },
                    ::resultFailed
                )
            }
        }
    }
}
