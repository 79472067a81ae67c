/*
 * Logs the user out by calling the logout API in the given scope; on success it clears the stored
 * user info and the reading-plan cache, then emits a success event, while a non-success result
 * emits a failure event.
 */
package com.jaltetro.huiben.user.login

import api.PictureBookApi
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.ReadPlanServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import logging.Logger2

internal suspend fun UserServiceImp.logoutFlow(
        scope: CoroutineScope,
        call: () -> Unit
) {
    val deferred = scope.async {
        val netManager = NetManager.retrofit()
        val api = netManager.create(PictureBookApi::class.java)
        api.tvLogout()
    }

    val baseResult = deferred.await()
    if (!baseResult.isSuccess) {
        Logger2.debug("logout：退出登录失败！")
        eventFlow(call, event = UserState.EVENT_LOGINOUT_FAILURE)
        // Returning here keeps the local user info and reading plan when the server does not
        // confirm the logout.
        return
    }

    // 清除用户信息
    Logger2.debug("logout：退出登录成功！")
    clearUserInfoAsync()

    // 清除阅读计划
    ReadPlanServiceProvider.get()?.clearReadPlanCache()

    eventFlow(call, event = UserState.EVENT_LOGINOUT_SUCCESS)
}
