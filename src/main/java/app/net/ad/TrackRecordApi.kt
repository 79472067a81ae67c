package app.net.ad

import com.jaltetro.huiben.ad.bean.AdTrackMessage
import com.jaltetro.huiben.ad.bean.TrackRecordRequestBody
import com.jaltetro.huiben.net.NetResponse
import ya.a_2
import ya.o_2

interface TrackRecordApi {
    /**
     * The whole TrackRecordRequestBody is passed through the a_2-annotated parameter.
     */
    @o_2("/api/hermes/v1/device-track-records")
    suspend fun postTrackRecords(@a_2 trackRecordBody: TrackRecordRequestBody): NetResponse<AdTrackMessage>
}
