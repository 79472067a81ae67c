package api

import com.jaltetro.huiben.home.data.AC7DayRePointBody
import com.jaltetro.huiben.home.data.Ac7DayAnswerRecordBody
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Answers of the seven-day activity's quiz.
 */
interface ApiService {

    /** Reports that the step's quiz was answered. */
    @POST("/jojosherlock/picturebook/api/activity/seven-day/v1/answer-result")
    suspend fun reportAnswerResult(@Body body: AC7DayRePointBody): NetResponse<Boolean>

    /** Records the answered topic; data false means it was not recorded. */
    @POST("/jojosherlock/picturebook/api/activity/seven-day/v1/answer-record")
    suspend fun reportAnswerRecord(@Body body: Ac7DayAnswerRecordBody): NetResponse<Boolean>
}
