package com.jaltetro.huiben.user.remote.api

import com.jaltetro.huiben.bean.OrderBean
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.bean.UserBean
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.user.bean.LoginResultBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's account, VIP and order endpoints, used by UserServiceImp. Every call returns its
 * payload wrapped in NetResponse; a token error shows in NetResponse.status.
 */
interface UserApi {

    /** Signs in with the device's uuid. */
    @GET("/jojosherlock/picturebook/api/account/v1/mob-login/{udid}")
    suspend fun autoLogin(@Path("udid") udid: String): NetResponse<UserBean>

    /** Signs in as the given user id (the developer's simulated login). */
    @GET("/jojosherlock/picturebook/api/account/v1/uid-login/{uid}")
    suspend fun loginByUid(@Path("uid") uid: String): NetResponse<LoginResultBean>

    @GET("/jojosherlock/picturebook/api/account/v1/login-front")
    suspend fun getLoginInfo(): NetResponse<Any>

    @POST("/jojosherlock/picturebook/api/account/v1/tv-logout")
    suspend fun logout(): NetResponse<Any>

    @POST("/jojosherlock/picturebook/api/account/v1/notice/{ucId}")
    suspend fun noticeLoginOut(@Path("ucId") ucId: String): NetResponse<Any>

    @GET("/jojosherlock/picturebook/api/user-auth/v1/list")
    suspend fun getUserVipInfo(): NetResponse<MutableList<VipBean>>

    @GET("/api/nuwa/user-tag/tags/{bigUid}")
    suspend fun getUserTags(@Path("bigUid") bigUid: String?): NetResponse<MutableMap<String, String>>

    @GET("/jojosherlock/picturebook/api/pending-auth/v1/pending/info")
    suspend fun getUnActiveVipInfo(): NetResponse<UnActiveVipBean>

    @POST("/jojosherlock/picturebook/api/pending-auth/v1/pending/activate")
    suspend fun activateVip(): NetResponse<Boolean>

    /** Places a mall order for the sku; the answer carries the pay page and the unpaid order numbers. */
    @POST("/vulcan/taishan/api/order/v1/place-order/{skuId}/PRODUCT_MALL")
    suspend fun getMallOrder(@Path("skuId") skuId: String): NetResponse<OrderBean>

    /** True once every given order is paid. */
    @POST("/jojosherlock/picturebook/api/user-auth/v1/check")
    suspend fun queryPayResult(@Body orderNos: List<String>): NetResponse<Boolean>

    @GET("/vulcan/taishan/api/subscribe/v1/exist-subscribe")
    suspend fun checkSubscribe(
        @Query("productFlag") productFlag: String,
        @Query("signType") signType: String
    ): NetResponse<SubscribeResult>
}
