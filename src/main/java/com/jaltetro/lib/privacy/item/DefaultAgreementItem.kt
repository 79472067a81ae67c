/*
 * Exposes an AgreementItem as an IAgreementItem and resolves its link. A non-empty url is returned
 * as it is. Otherwise the agreement key is looked up in PrivacyAgreementUrl, and a null key gives
 * an empty string.
 */
package com.jaltetro.lib.privacy.item

import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl

class DefaultAgreementItem constructor(private val agreementItem: AgreementItem) : IAgreementItem {
    override val agreementKey: String?
        get() = agreementItem.agreementKey
    override val text: String
        get() = agreementItem.text

    override fun getUrl(privacyAgreementUrl: PrivacyAgreementUrl): String {
        return if (agreementItem.url.isNullOrEmpty()) {
            agreementKey?.run {
                privacyAgreementUrl.getAgreementUrlByAgreementKey(this)
            } ?: ""
        } else {
            agreementItem.url!!
        }
    }
}
