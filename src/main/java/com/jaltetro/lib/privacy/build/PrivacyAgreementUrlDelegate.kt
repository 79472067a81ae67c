/*
 * Exposes only agreement-key URL building, forwarding each call unchanged to the wrapped
 * PrivacyAgreementUrl.
 */
package com.jaltetro.lib.privacy.build

class PrivacyAgreementUrlDelegate(private val agreementUrl : PrivacyAgreementUrl) {

    fun getAgreementUrlByAgreementKey(agreementKey: String): String {
        return agreementUrl.getAgreementUrlByAgreementKey(agreementKey)
    }

}
