package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import java.io.Serializable

/**
 * One agreement linked from the privacy text: the name as written in the text (e.g. 《用户协议》)
 * and the page it opens.
 */
data class PrivacyAgreementConfigurationArg(val name: String, val url: String) : Serializable
