package api

import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.story.net.bean.AuthenticationInfo
import com.jaltetro.huiben.story.net.bean.StoryAlbumResourceResponse
import com.jaltetro.huiben.story.net.bean.StoryPlayListResult
import com.jaltetro.huiben.story.net.bean.StoryTaskReportBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Story albums, their play lists, the user's story privileges and story task reports.
 */
interface StoryTaskApi {

    /** One page of an album's audio; type MORNING or NIGHT gives the morning or night list instead. */
    @GET("/jojosherlock/picturebook/api/home-page/audio/resource/v2/page")
    suspend fun getStoryPlayList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("albumId") albumId: String,
        @Query("type") type: String
    ): NetResponse<StoryPlayListResult>

    /** One page of the albums of a resource type (AUDIO). */
    @GET("/jojosherlock/picturebook/api/home-page/audio/album/v1/page")
    suspend fun getResourceList(
        @Query("resourceType") resourceType: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<NetPage<StoryAlbumResourceResponse>>

    @GET("/jojosherlock/picturebook/api/home-page/audio/privilege/v1/info")
    suspend fun fetchAuthenticationInfo(): NetResponse<AuthenticationInfo?>

    /** Reports a finished task; data is 1 when it unlocked something. */
    @POST("/jojosherlock/picturebook/api/home-page/audio/task/v1/report")
    suspend fun reportTask(@Body body: StoryTaskReportBody): NetResponse<Int>
}
