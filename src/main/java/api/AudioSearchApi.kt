package api

import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.search.data.SearchAudioBean
import com.jaltetro.huiben.search.data.SearchVideoBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Search over audio, video and picture books. A null name leaves the parameter out; recommend =
 * true asks for the recommended (hot) list instead of a search.
 */
interface AudioSearchApi {

    @GET("/jojosherlock/picturebook/api/search/audio/v1/page")
    suspend fun searchAudio(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("name") name: String?,
        @Query("recommend") recommend: Boolean?
    ): NetResponse<NetPage<SearchAudioBean>>

    @GET("/jojosherlock/picturebook/api/search/video/v1/page")
    suspend fun searchVideo(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("name") name: String?,
        @Query("recommend") recommend: Boolean?
    ): NetResponse<NetPage<SearchVideoBean>>

    @GET("/jojosherlock/picturebook/api/search/video/v1/page")
    suspend fun searchVideoList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("name") name: String?,
        @Query("recommend") recommend: Boolean?
    ): NetResponse<NetPage<SearchVideoBean>>

    /** Words offered while the user types. */
    @GET("/jojosherlock/picturebook/api/search/v1/names")
    suspend fun getAssociationalWords(): NetResponse<List<String>>

    @GET("/jojosherlock/picturebook/api/search/v1/query-name")
    suspend fun searchContents(@Query("resName") resName: String): NetResponse<ContentInfoResp>
}
