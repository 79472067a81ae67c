/*
 * Performs the front login request and branches on its result. On success it tracks a success
 * point and starts the AniBook login with the stored source type string. On failure it tracks the
 * server message, logs the code, clears the token and sends a login-failure event.
 */
package com.jaltetro.huiben.user.login

import api.PictureBookApi
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.NetManager
import logging.Logger2

internal class FrontLoginTask(
    private val userServiceImp: UserServiceImp,
    private val fromTypeStr: String
) {

    suspend operator fun invoke() {
        val response = NetManager.getRetrofit().create(PictureBookApi::class.java).loginFront()
        if (response.isSuccess) {
            userServiceImp.trackLoginPointOf("前置登录", "成功")
            userServiceImp.startAniBookLogin(false, fromTypeStr)
        } else {
            userServiceImp.trackLoginPointOf("前置登录", "失败", response.message)
            Logger2.info("前置登录失败，code = ${response.code}")
            NetManager.setToken(null)
            userServiceImp.sendLoginEvent(UserState.EVENT_LOGIN_FAILURE)
        }
    }
}
