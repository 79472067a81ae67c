/*
 * Declares the Retrofit suspend endpoints behind the audio story feature. They cover the story
 * list, privilege info, the grouped home list, a paged playlist per album, unlock info, unlock
 * actions and task reporting. Reads are GETs with no body, while the unlock and report calls are
 * POSTs, and two of those carry a body bean. Each call returns a NetResponse wrapper whose payload
 * type differs, for example Int for unlock info and task reports and Boolean for the limit-free
 * unlock.
 */
package app.api.story

import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.story.net.bean.AuthenticationInfo
import com.jaltetro.huiben.story.net.bean.StoryHomeBean
import com.jaltetro.huiben.story.net.bean.StoryListBean
import com.jaltetro.huiben.story.net.bean.StoryLockBody
import com.jaltetro.huiben.story.net.bean.StoryPlayListResult
import com.jaltetro.huiben.story.net.bean.StoryTaskReportBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * None of the getStoryPlayList parameters is nullable, so all four query values go out on every
 * call. pageNum and pageSize are passed through unchanged, so the first page number is whatever
 * the server expects.
 */
interface StoryApi {

    /**
     * 查询故事列表
     */
    @GET("/jojosherlock/picturebook/api/audio/v1/list")
    suspend fun getStoryList(): NetResponse<StoryListBean>

    /**
     *  故事权益信息
     */
    @GET("/jojosherlock/picturebook/api/home-page/audio/privilege/v1/info")
    suspend fun getAuthenticationInfo(): NetResponse<AuthenticationInfo?>

    /**
     * 获取有声故事汇首页列表
     */
    @GET("/jojosherlock/picturebook/api/home-page/audio/hj-group/v1/list")
    suspend fun getHjGroupStoryList(): NetResponse<List<StoryHomeBean>>

    /**
     * 查询播单内容列表
     */
    @GET("/jojosherlock/picturebook/api/home-page/audio/resource/v2/page")
    suspend fun getStoryPlayList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("albumId") albumId: String,
        @Query("type") type: String
    ): NetResponse<StoryPlayListResult>

    /**
     * 查询故事解锁信息
     */
    @GET("/jojosherlock/picturebook/api/audio/v1/unlock-info")
    suspend fun getUnlockInfo(): NetResponse<Int>

    /**
     * 解锁故事
     */
    @POST("/jojosherlock/picturebook/api/audio/v1/unlock")
    suspend fun unlockStory(): NetResponse<String>

    /**
     * 故事任务上报
     */
    @POST("/jojosherlock/picturebook/api/home-page/audio/task/v1/report")
    suspend fun reportStoryTask(@Body body: StoryTaskReportBody): NetResponse<Int>

    /**
     * 限免故事解锁
     */
    @POST("/jojosherlock/picturebook/api/home-page/audio/limitFree/v1/unlock")
    suspend fun unlockLimitFreeStory(@Body body: StoryLockBody): NetResponse<Boolean>


}
