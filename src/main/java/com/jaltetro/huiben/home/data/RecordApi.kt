package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The user's read books, newest first, a page at a time; lastPage marks the end.
 */
interface RecordApi {

    @GET("/jojosherlock/picturebook/api/user-learn/v1/recent-read-record")
    suspend fun getReadRecords(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): NetResponse<ContentInfoResp>
}
