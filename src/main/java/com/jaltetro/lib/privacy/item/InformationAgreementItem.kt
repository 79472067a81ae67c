/*
 * Builds the information-collection link for an agreement item from the base URL of
 * PrivacyAgreementUrl plus a fixed path. The ak, productKey and token query parameters are each
 * added only when non-empty, and they are encoded by Uri.Builder.
 */
package com.jaltetro.lib.privacy.item

import android.net.Uri

import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl

/**
 * 信息采集清单（不同于其他的 签署清单时的链接拼接规则， 信息采集清单的链接拼接时需要产品的一些ak和token信息）
 */
internal class InformationAgreementItem constructor(
    private val agreementItem: AgreementItem,
    private val ak: String?,
    private val productKey: String?,
    private val tokenCallBack: (() -> String)?
) : IAgreementItem {

    override val agreementKey: String?
        get() = agreementItem.agreementKey
    override val text: String
        get() = agreementItem.text

    override fun getUrl(privacyAgreementUrl: PrivacyAgreementUrl): String {
        return Uri.parse(privacyAgreementUrl.getBaseUrl() + "innovation-h5/informationCollection/")
            .buildUpon().apply {
                if (!ak.isNullOrEmpty()) {
                    appendQueryParameter("ak", ak)
                }
                if (!productKey.isNullOrEmpty()) {
                    appendQueryParameter("productKey", productKey)
                }

                // The callback runs on every getUrl call, so each link reads the current token. A
                // null callback or an empty token leaves the parameter out.
                val token = tokenCallBack?.invoke()
                if (!token.isNullOrEmpty()) {
                    appendQueryParameter("token", token)
                }
            }.build().toString()
    }
}
