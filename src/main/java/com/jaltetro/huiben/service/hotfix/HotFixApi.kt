package com.jaltetro.huiben.service.hotfix

import com.jaltetro.huiben.net.NetResponse

import ya.GET
import ya.Query2

interface HotFixApi {

    /**
     * Both query values are sent as strings; the reply is a HotFixBean wrapped in NetResponse.
     */
    @GET("/api/nuwa/versionPatch/v2/checkUpdate")
    suspend fun checkUpdate(
        @Query2("versionCode") versionCode: String,
        @Query2("currentPatchMd5") currentPatchMd5: String
    ) : NetResponse<HotFixBean>
}
