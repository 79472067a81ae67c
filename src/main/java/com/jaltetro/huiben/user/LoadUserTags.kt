/*
 * Fetches the user's tags by big uid and stores them in userExtras on a success code, or runs
 * handleTokenInvalid on an auth-token error.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.remote.api.UserApi

suspend fun UserServiceImp.loadUserTags() {
    // When getBigUid yields null, no request is sent and userExtras keeps its old value.
    val bigUid = getBigUid() ?: return
    val response = NetManager.instance.getRetrofit()
            .create(UserApi::class.java)
            .getUserTags(bigUid)
    if (response.checkAuthTokenError()) {
        handleTokenInvalid()
    } else if (response.code == successCode) {
        val data = response.data as Map<String, String>
        userExtras = data
    }
}
