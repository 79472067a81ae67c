/*
 * Declares the Retrofit endpoints for search: filter conditions, filtered paged queries, the name
 * list, lookup by name and limited-free books. Each call is a suspend function returning the
 * server's NetResponse wrapper, whose payload may be null.
 */
package app.search

import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.search.data.SearchFilterData
import java.util.ArrayList
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("/jojosherlock/picturebook/api/search/v1/conditions")
    suspend fun loadConditions(): NetResponse<SearchFilterData?>

    /**
     * All filters are sent as query strings and the paging values as integers; the result wraps
     * one page of content.
     */
    @GET("/jojosherlock/picturebook/api/search/v1/query")
    suspend fun queryBooks(
        @Query("charge") charge: String,
        @Query("childTagId") childTagId: String,
        @Query("fitAgeBegin") fitAgeBegin: String,
        @Query("fitAgeEnd") fitAgeEnd: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("parentTagId") parentTagId: String
    ): NetResponse<ContentInfoResp?>

    @GET("/jojosherlock/picturebook/api/search/v1/names")
    suspend fun loadNames(): NetResponse<ArrayList<String?>?>

    @GET("/jojosherlock/picturebook/api/search/v1/query-name")
    suspend fun queryByName(@Query("resName") resName: String): NetResponse<ContentInfoResp?>

    /**
     * The filter is sent as a single string parameter, and elements of the returned list may be
     * null.
     */
    @GET("/jojosherlock/picturebook/api/search/v1/queryLimitFree")
    suspend fun queryLimitFree(@Query("filterExtMapStr") filterExtMapStr: String): NetResponse<List<AniBookResBean?>?>
}
