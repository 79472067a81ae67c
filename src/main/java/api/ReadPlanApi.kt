/*
 * Declares one suspend Retrofit GET whose planId fills the {planId} path segment, with the result
 * wrapped in NetResponse.
 */
package api

import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.plan.data.PlanBasicMessage
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * A reading plan's title and totals.
 */
interface ReadPlanApi {

    @GET("/jojosherlock/picturebook/api/reading-plan/v1/{planId}/basic-info")
    suspend fun getPlanBasicMessage(@Path("planId") planId: String): NetResponse<PlanBasicMessage>
}
