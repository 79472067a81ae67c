/*
 * Asks the server to activate a pending VIP and reports the outcome through the callback: the
 * stored unActiveVip on a token error or on success, and null on any other non-success code.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.user.remote.api.UserApi

internal suspend fun UserServiceImp.activateVip(callback: (UnActiveVipBean?) -> Unit) {
    val service = NetManager.instance.retrofit.create(
        UserApi::class.java
    )
    val result : NetResponse<Boolean> = service.activateVip()
    when {
        result.checkAuthTokenError() -> {
            handleTokenInvalid()
            callback(unActiveVip)
        }
        result.code != successCode ->{
            //通知 激活失败
            callback(null)
        }
        else ->{
            //激活成功
            unActiveVip?.existPending = false
            // existPending was just cleared, so this always emits false, including when
            // unActiveVip is null.
            loginStatusFlow.emit(unActiveVip?.existPending == true)
            //通知外部查询用户vip信息
            callback(unActiveVip)
        }
    }

}
