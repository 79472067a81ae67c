/*
 * Describes a linkable agreement: its key, its display text, and a URL built from
 * PrivacyAgreementUrl.
 */
package com.jaltetro.lib.privacy.item

import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl

interface IAgreementItem {
    val agreementKey: String?
    val text: String
    fun getUrl(privacyAgreementUrl: PrivacyAgreementUrl): String
}
