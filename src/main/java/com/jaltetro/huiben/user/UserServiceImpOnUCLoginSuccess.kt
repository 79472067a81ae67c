package com.jaltetro.huiben.user

import logging.Logger2 as AppLogger
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.remote.api.UserApi

internal suspend fun UserServiceImp.fetchFrontLogin(reffer: String?) {
    val response = NetManager.instance.service.create(UserApi::class.java).getLoginInfo()
    if (response.code == successCode) {
        login(false, reffer)
    } else {
        AppLogger.i("on front login failure error code ${response.code}")
        // The tokens are cleared before the failure event is emitted, so collectors of loginState
        // already see them unset.
        NetManager.instance.authToken = null
        authToken = null
        loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_FAILURE, reffer))
    }
}
