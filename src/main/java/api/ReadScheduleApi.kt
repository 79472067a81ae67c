package api

import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.plan.data.PlanReadRecordReportBody
import com.jaltetro.huiben.plan.data.PlanReadReportResponse
import com.jaltetro.huiben.plan.data.PlanRecordResponse
import com.jaltetro.huiben.plan.data.ReadPlanPageResponse
import com.jaltetro.huiben.plan.data.ReadPlanSchedules
import com.jaltetro.huiben.plan.data.ReportReadSchedulesBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A reading plan's pages (stages, weeks and books), the user's place in it and the books read.
 */
interface ReadScheduleApi {

    @GET("/jojosherlock/picturebook/api/reading-plan/v2/{planId}/page")
    suspend fun getPlanPage(
        @Path("planId") planId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ReadPlanPageResponse>

    /** The plan outline, one stage page at a time. */
    @GET("/jojosherlock/picturebook/api/reading-plan/v2/{planId}/page")
    suspend fun getReadPlanPage(
        @Path("planId") planId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ReadPlanPageResponse>

    /** Where the user last read in the plan. */
    @GET("/jojosherlock/picturebook/api/reading-plan/v2/{planId}/schedules")
    suspend fun getPlanSchedules(
        @Path("planId") planId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ReadPlanSchedules>

    @POST("/jojosherlock/picturebook/api/reading-plan/v2/{planId}/schedules")
    suspend fun reportSchedules(
        @Path("planId") planId: String,
        @Body body: ReportReadSchedulesBody
    ): NetResponse<Any>

    /** Ids of the plan's contents the user has read. */
    @GET("/jojosherlock/picturebook/api/reading-plan/v2/{planId}/read-records")
    suspend fun fetchPlanRecords(
        @Path("planId") planId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<PlanRecordResponse>

    /** Marks a content as read; alreadyRead tells whether it was read before. */
    @POST("/jojosherlock/picturebook/api/user-learn/v1/read-record/report")
    suspend fun reportReadRecord(@Body body: PlanReadRecordReportBody): NetResponse<PlanReadReportResponse>
}
