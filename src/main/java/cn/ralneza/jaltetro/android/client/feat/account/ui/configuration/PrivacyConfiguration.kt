/*
 * Serializable holder of privacy text and its clickable agreement entries.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import java.io.Serializable

open class PrivacyConfiguration(val privacyContent: String, val args: List<PrivacyAgreementConfigurationArg>) :
    Serializable
