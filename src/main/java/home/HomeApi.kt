/*
 * Retrofit service for the picture-book home screen. Every call is a suspend function that returns
 * its payload wrapped in NetResponse, so callers must run it from a coroutine and unwrap the
 * response. Paging endpoints take pageNum and pageSize as query values, and only getBookShelfMore
 * gives a default page size (20). POST calls send a request object through @Body, encoded by the
 * Retrofit instance's converter. Each path starts with a slash, so Retrofit resolves it against
 * the host of the base URL and drops any path prefix that the base URL carries.
 */
package home

import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.bean.SignStateBean
import com.jaltetro.huiben.home.card.NetCardItemBean
import com.jaltetro.huiben.home.data.AlbumDetailDataBean
import com.jaltetro.huiben.home.data.BookShelfBean
import com.jaltetro.huiben.home.data.BookShelfBody
import com.jaltetro.huiben.home.data.BookShelfMoreBean
import com.jaltetro.huiben.home.data.CollectRequestBody
import com.jaltetro.huiben.home.data.GainCardRequestBody
import com.jaltetro.huiben.home.data.HomeRecommendBean
import com.jaltetro.huiben.home.data.HomeTabNetBean
import com.jaltetro.huiben.home.data.ReadCountBean
import com.jaltetro.huiben.home.data.ReadEndBean
import com.jaltetro.huiben.home.data.RecommendationsBody
import com.jaltetro.huiben.home.data.UseCouponRequestBody
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeApi {

    /**
     * 获取资源内容【已分页】
     * @param contentId String
     * @param pageNum Int
     * @param pageSize Int
     * @return ContentInfoResp
     */
    @GET("/jojosherlock/picturebook/api/content/res/v1/{contentId}")
    suspend fun getResourceContent(
        @Path("contentId") contentId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ContentInfoResp>

    /**
     * 获取首页内容
     * @param body RecommendationsBody
     * @return HomeRecommendBean
     */
    @POST("/jojosherlock/picturebook/api/home-page/personalized-recommendations/v1/list")
    suspend fun getPersonalizedRecommendations(
        @Body body: RecommendationsBody
    ): NetResponse<HomeRecommendBean>

    /**
     * 获取限时优惠绘本列表
     * @param userCouponId String
     * @param pageNum Int
     * @param pageSize Int
     * @return ContentInfoResp
     */
    @GET("/jojosherlock/picturebook/api/read-coupon/v1/limit-coupon-books")
    suspend fun getLimitCouponBooks(
        @Query("userCouponId") userCouponId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ContentInfoResp>

    /**
     * Pages through magic cards and returns a NetCardItemBean instead of the ContentInfoResp used
     * by the other paged lists. The caller must supply both paging values, since neither has a
     * default.
     */
    @GET("/jojosherlock/picturebook/api/magic-card/v1/list")
    suspend fun getMagicCardList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<NetCardItemBean>

    /**
     * 分页获取书架内容
     * @param body BookShelfBody
     * @return BookShelfMoreBean
     */
    @POST("/jojosherlock/picturebook/api/user-store/v2/page")
    suspend fun getBookShelfMore(
        @Body body: BookShelfBody,
        @Query("storeType") storeType: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 20
    ): NetResponse<BookShelfMoreBean>

    /**
     * 接受优惠券
     * @return String
     */
    @GET("/jojosherlock/picturebook/api/read-coupon/v1/receive")
    suspend fun receiveCoupon(): NetResponse<String>

    /**
     * Sends the same BookShelfBody as getBookShelfMore, but to the detail endpoint with no
     * storeType or paging query values. It returns a single BookShelfBean instead of a page.
     */
    @POST("/jojosherlock/picturebook/api/user-store/v2/detail")
    suspend fun getBookShelfDetail(
        @Body body: BookShelfBody
    ): NetResponse<BookShelfBean>

    /**
     * 获取资源推荐
     * @param resId String
     * @param hjId String
     * @return ReadEndBean
     */
    @GET("/jojosherlock/picturebook/api/resource/recommend/v2")
    suspend fun getResourceRecommend(
        @Query("resId") resId: String,
        @Query("hjId") hjId: String?
    ): NetResponse<ReadEndBean>

    /**
     * 获取最近阅读记录
     * @param pageNum Int
     * @param pageSize Int
     * @return ContentInfoResp
     */
    @GET("/jojosherlock/picturebook/api/user-learn/v1/recent-read-record")
    suspend fun getRecentReadRecords(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ContentInfoResp>

    /**
     * 信息流内容【已分页】
     * @param pageNum Int
     * @param pageSize Int
     * @return ContentInfoResp
     */
    @GET("/jojosherlock/picturebook/api/home-page/info-flow/v1/list")
    suspend fun getInfoFlowList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ContentInfoResp>

    /**
     * 获取首页标签数据
     * @return HomeTabNetBean
     */
    @GET("/jojosherlock/picturebook/api/home-page/tab-info/v3/list")
    suspend fun getHomeTabList(
        @Query("tabId") tabId: String,
        @Query("ageType") ageType: String,
        @Query("filterExtMapStr") filterExtMapStr: String?
    ): NetResponse<HomeTabNetBean>

    /**
     * 收藏绘本
     * @param req CollectRequestBody?
     * @return String
     */
    @POST("/jojosherlock/picturebook/api/user-store/v1/store")
    suspend fun storeBook(@Body req: CollectRequestBody?): NetResponse<String>

    /**
     * 取消收藏绘本
     * @param req CollectRequestBody?
     * @return String
     */
    @POST("/jojosherlock/picturebook/api/user-store/v1/remove")
    suspend fun removeStoredBook(@Body req: CollectRequestBody?): NetResponse<String>

    /**
     * 使用优惠券
     * @param req UseCouponRequestBody?
     * @return String
     */
    @POST("/jojosherlock/picturebook/api/read-coupon/v1/use-user-coupon")
    suspend fun useUserCoupon(@Body req: UseCouponRequestBody?): NetResponse<String>

    /**
     * 获取已学习绘本数
     * @return ReadCountBean
     */
    @GET("/jojosherlock/picturebook/api/user-learn/v3/user-learned/count")
    suspend fun getReadCount(): NetResponse<ReadCountBean>

    /**
     * The album id travels as the query parameter named id and is typed Int. Other lookups here
     * pass String ids such as resId and contentId.
     */
    @GET("/jojosherlock/picturebook/api/home-page/huiben-collection/v1/detail")
    suspend fun getAlbumDetail(@Query("id") albumId: Int): NetResponse<AlbumDetailDataBean>


    /**
     * The payload type is Any, so reading anything from a successful response needs a cast.
     * GainCardRequestBody describes the card to obtain.
     */
    @POST("/jojosherlock/picturebook/api/magic-card/v1/obtain")
    suspend fun obtainMagicCard(@Body req: GainCardRequestBody): NetResponse<Any>

    /**
     * 获取签到信息
     * @return SignStateBean
     */
    @GET("/jojosherlock/picturebook/api/signIn-task/v1/signIn-info")
    suspend fun getSignInInfo(): NetResponse<SignStateBean>



    /**
     * 查询是否有收藏
     * @return Boolean
     */
    @GET("/jojosherlock/picturebook/api/user-store/v1/storeFlag")
    suspend fun getStoreFlag(
        @Query("resId") resId: String,
        @Query("type") type: String
    ): NetResponse<Boolean>

    /**
     * 签到
     * @return String
     */
    @POST("/jojosherlock/picturebook/api/signIn-task/v1/signIn")
    suspend fun signIn(): NetResponse<String>

    /**
     * 绘本推荐
     * @return List<AniBookResBean>
     */
    @GET("/jojosherlock/picturebook/api/signIn-task/v1/recommend-list")
    suspend fun getRecommendList(
        @Query("isFirst") isFirst: Boolean,
        @Query("isVip") isVip: Boolean
    ): NetResponse<List<AniBookResBean>>

}
