package com.jaltetro.lib.privacy.net

import com.jaltetro.lib.privacy.bean.NetResponse
import com.jaltetro.lib.privacy.bean.PrivacyAgreeBean

import ya.f
import ya.t_2

internal interface PrivacyAgreementService {

    /**
     * This must be called from a coroutine or another suspend function. All four arguments are
     * non-null.
     */
    @f("/api/nuwa/userAgreement/versions")
    suspend fun checkUpdate(
        @t_2("agreementKeys") agreementKeys: String,
        @t_2("appKey") appKey: String,
        @t_2("appVersion") appVersion: String,
        @t_2("platform") platform: String,
    ): NetResponse<List<PrivacyAgreeBean>>
}
