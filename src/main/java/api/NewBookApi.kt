package api

import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.CouponAccess
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.service.bean.UpdateUserGuideDataBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * One book by id, by its open resource id, its coupon access, and the user's guide flags.
 */
interface NewBookApi {

    @GET("/jojosherlock/picturebook/api/resource/v1/info/{resId}")
    suspend fun getBookInfo(@Path("resId") resId: String): NetResponse<AniBookResBean>

    @GET("/jojosherlock/picturebook/api/resource/v1/open-res/{openResId}")
    suspend fun getBookByOpenResId(@Path("openResId") openResId: String): NetResponse<AniBookResBean>

    /** hasAccess is 1 when the user may read the book with a coupon. */
    @GET("/jojosherlock/picturebook/api/read-coupon/v1/access")
    suspend fun getCouponAccess(@Query("bookCode") bookCode: String?): NetResponse<CouponAccess>

    /** Marks a guide (such as SCREEN) as done for the user. */
    @POST("/jojosherlock/picturebook/api/account/v1/user-guide/update")
    suspend fun updateUserGuideData(@Body body: UpdateUserGuideDataBody): NetResponse<Any>
}
