/*
 * Sends a logout notice for the current ucId, and does nothing when getUcId returns null.
 */
package com.jaltetro.huiben.user.login

import api.PictureBookApi
import com.jaltetro.huiben.net.NetManager

/**
 * 通知退出登录
 */
internal suspend fun UserServiceImp.noticeLoginOutFlow() {
    getUcId()?.let {
        NetManager.retrofit().create(PictureBookApi::class.java).sendNotice(it)
    }
}
