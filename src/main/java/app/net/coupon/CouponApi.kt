package app.net.coupon

import com.jaltetro.huiben.bean.CouponAccess
import com.jaltetro.huiben.net.NetResponse
import ya.f
import ya.t_2

interface CouponApi {
    /**
     * bookCode is sent under the name "bookFlag", so renaming the parameter keeps the request
     * unchanged.
     */
    @f("/jojosherlock/picturebook/api/read-coupon/v1/recommend-user-coupon")
    suspend fun recommendCoupon(@t_2("bookFlag") bookCode: String): NetResponse<CouponAccess>
}
