/*
 * Declares the app's HTTP endpoints as Retrofit suspend functions, each returning its payload
 * wrapped in NetResponse. Path variables are filled from @Path arguments, query strings from
 * @Query arguments, and one call sends a @Body. Because every path starts with "/", Retrofit
 * resolves it against the host root of the base URL rather than appending it to the base URL's
 * path.
 */
package api

import com.jaltetro.huiben.bean.OrderBean
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.bean.UserBean
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.user.net.bean.MyCouponBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PictureBookApi {

    /**
     * The udid argument replaces the {udid} segment, URL-encoded by Retrofit.
     */
    @GET("/jojosherlock/picturebook/api/account/v1/mob-login/{udid}")
    suspend fun mobLogin(@Path("udid") udid: String): NetResponse<UserBean>

    /**
     * Both arguments are appended as query parameters named productFlag and signType.
     */
    @GET("/vulcan/taishan/api/subscribe/v1/exist-subscribe")
    suspend fun checkSubscribe(
        @Query("productFlag") productFlag: String,
        @Query("signType") signType: String
    ): NetResponse<SubscribeResult>

    /**
     * The whole list of order numbers is serialized as the request body by the Retrofit instance's
     * converter.
     */
    @POST("/jojosherlock/picturebook/api/user-auth/v1/check")
    suspend fun checkAuth(
        @Body orderNos: List<String>
    ): NetResponse<Boolean>

    @GET("/jojosherlock/picturebook/api/account/v1/login-front")
    suspend fun loginFront(
    ): NetResponse<Any>

    /**
     * Only skuId is variable, and the trailing PRODUCT_MALL segment is fixed.
     */
    @POST("/vulcan/taishan/api/order/v1/place-order/{skuId}/PRODUCT_MALL")
    suspend fun placeOrder(
        @Path("skuId") skuId: String
    ): NetResponse<OrderBean>

    @GET("/jojosherlock/picturebook/api/user-auth/v1/list")
    suspend fun getVipList(): NetResponse<MutableList<VipBean>>

    @GET("/jojosherlock/picturebook/api/read-coupon/v1/user-coupon-list")
    suspend fun getUserCoupons(): NetResponse<MyCouponBean>

    @POST("/jojosherlock/picturebook/api/account/v1/tv-logout")
    suspend fun tvLogout(): NetResponse<Any>

    @GET("/jojosherlock/picturebook/api/pending-auth/v1/pending/info")
    suspend fun getPendingInfo(): NetResponse<UnActiveVipBean>

    @POST("/jojosherlock/picturebook/api/pending-auth/v1/pending/activate")
    suspend fun activatePending(): NetResponse<Any>

    @GET("/api/nuwa/user-tag/tags/{bigUid}")
    suspend fun getUserTags(@Path("bigUid") bigUid: String?): NetResponse<MutableMap<String, String>>

    @POST("/jojosherlock/picturebook/api/account/v1/notice/{ucId}")
    suspend fun sendNotice(@Path("ucId") ucId: String): NetResponse<Any>
}
