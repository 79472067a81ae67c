package com.jaltetro.huiben.hotfix

import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The hotfix patch for the installed app: whether an update is needed, the patch's url and
 * version, and the patches to clear.
 */
interface PatchApi {

    /** [curPatchVersion] is the version of the patch installed now (empty when none). */
    @GET("/api/nuwa/versionPatch/v1/checkUpdate")
    suspend fun fetchPatch(@Query("curPatchVersion") curPatchVersion: String): NetResponse<HotFixBean>
}
