/*
 * Fetches the user's VIP list. On a success code it stores the list in userBean and passes it to
 * the callback on Main; otherwise the callback gets null.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.remote.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserServiceImp.loadUserVipInfo(callback: (List<VipBean>?) -> Unit) {
    val response = NetManager.instance.getRetrofit()
            .create(UserApi::class.java)
            .getUserVipInfo()
    if (response.checkAuthTokenError()) {
        handleTokenInvalid()
        // Null callbacks run on the calling dispatcher, not on Main.
        callback(null)
    } else if (response.code == successCode) {
        val data = response.data
        // If userBean is null the list is not stored, yet the callback below still receives it.
        userBean?.userAuthList = data as ArrayList<VipBean>
        withContext(Dispatchers.Main) {
            callback.invoke(data)
        }
    } else {
        callback(null)
    }
}
