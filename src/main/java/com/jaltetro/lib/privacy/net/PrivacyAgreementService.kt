/*
 * Retrofit API that asks which agreement versions apply for the given keys, app key, app version
 * and platform.
 */
package com.jaltetro.lib.privacy.net

import com.jaltetro.lib.privacy.bean.NetResponse
import com.jaltetro.lib.privacy.bean.PrivacyAgreeBean

import retrofit2.http.GET
import retrofit2.http.Query

internal interface PrivacyAgreementService {

    /**
     * Because of the leading slash, Retrofit resolves this path from the host root.
     */
    @GET("/api/nuwa/userAgreement/versions")
    suspend fun checkUpdate(
        @Query("agreementKeys") agreementKeys: String,
        @Query("appKey") appKey: String,
        @Query("appVersion") appVersion: String,
        @Query("platform") platform: String,
    ): NetResponse<List<PrivacyAgreeBean>>
}
