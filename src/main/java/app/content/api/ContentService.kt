/*
 * Declares a Retrofit suspend call that fetches one content item's resources page by page, wrapped
 * in NetResponse.
 */
package app.content.api

import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 内容相关接口
 */
interface ContentService {

    /**
     * contentId fills the path segment, while paging goes in the query.
     */
    @GET("/lumoapi/picturebook/api/content/res/v1/{contentId}")
    suspend fun fetchContentInfo(
        @Path("contentId") contentId: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): NetResponse<ContentInfoResp>

}
