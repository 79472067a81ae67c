/*
 * Calls the logout endpoint. On the success code it passes the callback to service.clearUserInfo;
 * otherwise it sets loginState to EVENT_LOGINOUT_FAILURE and calls the callback with that event.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.remote.api.UserApi
import logging.Logger2 as Logger

internal class LogoutTask(
    private val service: UserServiceImp,
    private val callback: (state: UserStateEvent) -> Unit
) {
    suspend fun run() {
        val api = NetManager.instance.retrofit().create(UserApi::class.java)
        val logoutResp = api.logout()
        if (logoutResp.code == service.successCode) {
            Logger.log("logout：退出登录成功！")
            service.clearUserInfo(callback)
        } else {
            Logger.log("logout：退出登录失败！")
            // Assigned through value rather than emitted, so the state is replaced without
            // suspending.
            service.loginState.value = UserStateEvent(UserState.EVENT_LOGINOUT_FAILURE)
            callback(UserStateEvent(UserState.EVENT_LOGINOUT_FAILURE))
        }
    }
}
