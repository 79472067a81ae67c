/*
 * Declares three suspend Retrofit GET calls on rank paths, each wrapped in NetResponse; the two
 * book lists come back as a NetPage of AniBookResBean, paged by pageNum and pageSize.
 */
package api

import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.rank.bean.RankCardDetail
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Rank lists: the books of a rank type (DAILY_FREE), a rank card's details and its books.
 */
interface RankBookApi {

    @GET("/jojosherlock/picturebook/api/rank/v1/books")
    suspend fun getRankBooks(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("rankType") rankType: String
    ): NetResponse<NetPage<AniBookResBean>>

    @GET("/jojosherlock/picturebook/api/rank/v1/card-detail")
    suspend fun getRankCarDetail(@Query("groupId") groupId: String?): NetResponse<RankCardDetail>

    @GET("/jojosherlock/picturebook/api/rank/v1/group-books")
    suspend fun getBookGroupData(
        @Query("groupId") groupId: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<NetPage<AniBookResBean>>
}
