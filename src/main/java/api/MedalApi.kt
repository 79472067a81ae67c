package api

import com.jaltetro.huiben.bean.AchievementBean
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Reading medals, and the notice about a VIP that is bought but not yet activated.
 */
interface MedalApi {

    @GET("/api/huashan/rest/user/achievement/v1/page")
    suspend fun getAchievementPage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: String,
        @Query("achievementType") achievementType: String,
        @Query("category") category: String
    ): NetResponse<NetPage<AchievementBean>>

    /** The pending VIP to show in the toast tip. */
    @GET("/jojosherlock/picturebook/api/pending-auth/v1/pending/info")
    suspend fun vipForToastTip(): NetResponse<UnActiveVipBean>

    /** Stops the pending-VIP popup for the user. */
    @POST("/jojosherlock/picturebook/api/pending-auth/v1/pending/ignore-notify")
    suspend fun ignoreUnActivateVipNotify(): NetResponse<Any>
}
