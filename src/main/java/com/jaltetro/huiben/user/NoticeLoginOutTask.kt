/*
 * Sends the user's ucId to the noticeLoginOut endpoint and ignores the response. It does nothing
 * when getUcId returns null.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.remote.api.UserApi

internal class NoticeLoginOutTask(
    private val service: UserServiceImp
) {
    suspend fun run() {
        val ucId = service.getUcId() ?: return
        val api = NetManager.instance.retrofit().create(UserApi::class.java)
        api.noticeLoginOut(ucId)
    }
}
