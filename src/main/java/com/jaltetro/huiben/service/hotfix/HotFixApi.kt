/*
 * Retrofit endpoint that sends the version code and current patch MD5 as query strings and
 * suspends for a NetResponse of HotFixBean.
 */
package com.jaltetro.huiben.service.hotfix

import com.jaltetro.huiben.net.NetResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface HotFixApi {

    @GET("/api/nuwa/versionPatch/v2/checkUpdate")
    suspend fun checkUpdate(
        @Query("versionCode") versionCode: String,
        @Query("currentPatchMd5") currentPatchMd5: String
    ) : NetResponse<HotFixBean>
}
