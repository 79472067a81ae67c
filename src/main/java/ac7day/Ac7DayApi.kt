package ac7day

import com.jaltetro.huiben.bean.Ac7DayInfoBean
import com.jaltetro.huiben.home.data.AC7DayRePointBody
import com.jaltetro.huiben.home.data.Ac7DayBean
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The seven-day activity: its state for the home pop-up, the task board, rewards and make-up
 * check-ins. subCode ACT_CLOSED means the activity has ended.
 */
interface Ac7DayApi {

    @GET("/jojosherlock/picturebook/api/activity/seven-day/v1/state")
    suspend fun getAc7DayInfo(): NetResponse<Ac7DayBean>

    @GET("/jojosherlock/picturebook/api/activity/seven-day/v1/info")
    suspend fun getAcInfo(): NetResponse<Ac7DayInfoBean>

    /** Receives the rewards of the given tasks (ids joined by commas). */
    @POST("/jojosherlock/picturebook/api/activity/seven-day/v1/reward")
    suspend fun getReward(@Query("taskIds") taskIds: String): NetResponse<Boolean>

    @POST("/jojosherlock/picturebook/api/activity/seven-day/v1/big-reward")
    suspend fun getBigReward(@Query("activityId") activityId: String): NetResponse<Boolean>

    @POST("/jojosherlock/picturebook/api/activity/seven-day/v1/re-point")
    suspend fun rePoint(@Body body: AC7DayRePointBody): NetResponse<Boolean>
}
