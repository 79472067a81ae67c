/*
 * Retrofit suspending GET for a recommended user coupon. bookCode is sent as the query parameter
 * "bookFlag".
 */
package app.net.coupon

import com.jaltetro.huiben.bean.CouponAccess
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CouponApi {
    @GET("/jojosherlock/picturebook/api/read-coupon/v1/recommend-user-coupon")
    suspend fun recommendCoupon(@Query("bookFlag") bookCode: String): NetResponse<CouponAccess>
}
