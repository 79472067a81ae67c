package app.net.ad

import com.jaltetro.huiben.ad.bean.AdTrackMessage
import com.jaltetro.huiben.ad.bean.TrackRecordRequestBody
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackRecordApi {
    /**
     * The whole TrackRecordRequestBody is sent as the request body (@Body).
     */
    @POST("/api/hermes/v1/device-track-records")
    suspend fun postTrackRecords(@Body trackRecordBody: TrackRecordRequestBody): NetResponse<AdTrackMessage>
}
