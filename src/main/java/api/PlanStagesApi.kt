package api

import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.plan.data.ReadPlanStageResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The stages (months) of a reading plan, a page at a time.
 */
interface PlanStagesApi {

    @GET("/jojosherlock/picturebook/api/reading-plan/v1/{planId}/stages")
    suspend fun getPlanStages(
        @Path("planId") planId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ReadPlanStageResponse>
}
