package api

import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.plan.data.PlanMessage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Where the signed-in user last read in a reading plan (stage, issue and content).
 */
interface ReadPlanService {

    @GET("/jojosherlock/picturebook/api/reading-plan/v1/{planId}/schedules")
    suspend fun getReadPlanSchedules(
        @Path("planId") planId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<PlanMessage>
}
