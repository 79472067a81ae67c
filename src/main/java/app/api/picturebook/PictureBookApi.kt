/*
 * Groups Retrofit suspend calls for share tasks, age evaluation, staged learning books,
 * achievement status, flag-based book lists and push reporting. Most calls return a NetResponse
 * wrapper. The two push calls take a raw OkHttp RequestBody and return BindJoJoPushResult
 * directly, so the caller builds that body itself and reads the result without the wrapper.
 */
package app.api.picturebook

import com.sysaro.push.core.internal.data.BindJoJoPushResult
import com.jaltetro.huiben.bean.AgeDivisionRequestVo
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.ChristmasFigStageBean
import com.jaltetro.huiben.bean.LiebBianBean
import com.jaltetro.huiben.bean.ReadRecordReqBean
import com.jaltetro.huiben.bean.TaskRequestBean
import com.jaltetro.huiben.net.NetResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface PictureBookApi {

    @POST("/jojosherlock/picturebook/api/share-task/app/v2/existed-pending")
    suspend fun getExistedPendingShareTask(@Query("shareTaskId") shareTaskId:Int):NetResponse<LiebBianBean?>
    /**
     * 提交年龄评估数据
     */
    @POST("/jojosherlock/picturebook/api/user-info/v1/age-eval")
    suspend fun submitAgeEvaluation(@Body ageDivisionRequestVo: AgeDivisionRequestVo):NetResponse<Any?>

    /**
     * 查询x阶段绘本（圣诞绘本）
     */
    @POST("/jojosherlock/picturebook/api/user-learn/v4/book")
    suspend fun getUserLearnBook(@Body record: ReadRecordReqBean): NetResponse<ChristmasFigStageBean>


    /**
     * The default argument lets callers omit the body, and a new TaskRequestBean() is sent in its
     * place. The path uses a different prefix from the picture-book calls.
     */
    @POST("/api/huashan/rest/user/achievement/v1/notReceiveInfo")
    suspend fun getHasReceiveInfo(@Body requestBean: TaskRequestBean = TaskRequestBean()): NetResponse<Boolean>


    /**
     * The whole list of flag strings is the request body, not a field inside a wrapper object.
     */
    @POST("/jojosherlock/picturebook/api/home-page/listByBookFlags/v1")
    suspend fun listByBookFlags(@Body bookFlag: ArrayList<String>): NetResponse<List<AniBookResBean>>

    /**
     * 上报推送信息
     * POST /api/msg/apppush/report-info
     */
    @POST("/api/msg/apppush/report-info")
    suspend fun reportPushInfo(@Body body: RequestBody): BindJoJoPushResult

    /**
     * 推送信息发送结果回执
     * POST /api/msg-records/apppush/sendstatus/callback
     */
    @POST("/api/msg-records/apppush/sendstatus/callback")
    suspend fun reportPushSendStatus(@Body body: RequestBody): BindJoJoPushResult

}
