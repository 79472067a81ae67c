/*
 * Checks whether the user's subscription signing for a product and sign type succeeded, returning
 * the SubscribeResult only when it did and null otherwise.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.user.remote.api.UserApi
import logging.Logger2 as Logger

internal suspend fun UserServiceImp.checkSubscribeResult(productFlag:String, signType:String): SubscribeResult? {
    try {
        // Uses patchRetrofit rather than the retrofit instance the other requests here use.
        val service = NetManager.instance.patchRetrofit.create(UserApi::class.java)
        val result: NetResponse<SubscribeResult> = service.checkSubscribe(productFlag,signType)
        when {
            // This branch does not return, so a token error falls through to the final null.
            result.checkAuthTokenError() -> {
                //重新登录
                handleTokenInvalid()
            }
            result.code == successCode && result.data != null && result.data?.signStatus==true -> {
                //用户签约成功
                //请求vip信息
                requestUserVipInfo {  }
                return  result.data
            }
            else -> return null
        }
    } catch (e: Exception) {
        Logger.error(e)
        e?.printStackTrace()
        Logger.log("======checkSubscribeResult exception==>")
    }
    return null
}
