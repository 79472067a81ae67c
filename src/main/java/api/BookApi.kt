package api

import com.jaltetro.huiben.bean.AchievementBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.home.data.AlbumDetailBasicMessage
import com.jaltetro.huiben.home.data.AlbumDetailDataBean
import com.jaltetro.huiben.home.data.HomeTabNetBean
import com.jaltetro.huiben.home.data.ReceiveAwardPostBody
import com.jaltetro.huiben.home.data.UseCouponRequestBody
import com.jaltetro.huiben.home.data.UserBirthdayInfo
import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Picture-book content for the home page: tab cards, the info flow, albums, hot books, read
 * records, coupons, the baby's birthday and reading medals. Paths start with a slash, so they are
 * resolved from the host root.
 */
interface BookApi {

    @GET("/jojosherlock/picturebook/api/home-page/tab-info/v3/list")
    suspend fun getHomeTabCards(
        @Query("tabId") tabId: String,
        @Query("ageType") ageType: String,
        @Query("filterExtMapStr") filterExtMapStr: String?
    ): NetResponse<HomeTabNetBean>

    @GET("/jojosherlock/picturebook/api/home-page/info-flow/v1/list")
    suspend fun getFlowList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ContentInfoResp>

    /** Title, cover and description of an album (a huiben collection). */
    @GET("/jojosherlock/picturebook/api/home-page/huiben-collection/v1/basic-info")
    suspend fun getAlbumBasicMessage(@Query("id") albumId: Int): NetResponse<AlbumDetailBasicMessage>

    /** The books of an album. */
    @GET("/jojosherlock/picturebook/api/home-page/huiben-collection/v1/detail")
    suspend fun getAlbumBookList(@Query("id") albumId: Int): NetResponse<AlbumDetailDataBean>

    @GET("/jojosherlock/picturebook/api/resource/hot/v1/list")
    suspend fun hotBooks(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ContentInfoResp>

    /** The user's read books; readType ALL gives books of every kind. */
    @GET("/jojosherlock/picturebook/api/user-learn/v1/read-record/page")
    suspend fun readRecords(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("readType") readType: String
    ): NetResponse<NetPage<AniBookResBean>>

    @POST("/jojosherlock/picturebook/api/read-coupon/v1/use-user-coupon")
    suspend fun useCoupon(@Body req: UseCouponRequestBody): NetResponse<String>

    @GET("/jojosherlock/picturebook/api/user/baby/v1/birthday")
    suspend fun getUserBabyBirthday(): NetResponse<UserBirthdayInfo>

    /** The user's achievements filtered by state, type and category, a page at a time. */
    @GET("/api/huashan/rest/user/achievement/v1/page")
    suspend fun getAchievementList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: String,
        @Query("achievementType") achievementType: String,
        @Query("category") category: String,
        @Query("receiveStatus") receiveStatus: String
    ): NetResponse<NetPage<AchievementBean>>

    @POST("/api/huashan/rest/user/achievement/v1/receiveAward")
    suspend fun postReceiveAward(@Body body: ReceiveAwardPostBody): NetResponse<Any>
}
