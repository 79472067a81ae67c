package api

import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.plan.data.ReadPlanBooksResponse
import com.jaltetro.huiben.plan.data.ReadPlanWeekResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The weeks of a plan stage and the books of a plan, a page at a time. A null stageId or periodId
 * leaves the filter out.
 */
interface PlanApi {

    @GET("/jojosherlock/picturebook/api/reading-plan/v1/{planId}/books")
    suspend fun getPlanBooks(
        @Path("planId") planId: String,
        @Query("stageId") stageId: String?,
        @Query("periodId") periodId: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ReadPlanBooksResponse>

    @GET("/jojosherlock/picturebook/api/reading-plan/v1/{planId}/weeks")
    suspend fun getPlanWeekList(
        @Path("planId") planId: String,
        @Query("stageId") stageId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ReadPlanWeekResponse>
}
