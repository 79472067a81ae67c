/*
 * Fetches pending VIP info into unActiveVip and reports whether one is pending through the
 * callback and loginStatusFlow.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.remote.api.UserApi

internal suspend fun UserServiceImp.refreshUnActivateVipInfo(call: ((Boolean) -> Unit)?) {
    val response =
        NetManager.instance.service.create(UserApi::class.java).getUnActiveVipInfo()
    if (response.checkAuthTokenError()) {
        handleTokenInvalid()
        call?.invoke(false)
    } else {
        if (response.code == successCode) {
            unActiveVip = response.data
        }
        // On a non-success code the previous unActiveVip is reused, and a null record or flag
        // gives false.
        val has = unActiveVip?.existPending ?: false
        notifyRefreshResult(call, has)
        loginStatusFlow.emit(has)
    }
}
