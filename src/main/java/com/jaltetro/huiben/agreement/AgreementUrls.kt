package com.jaltetro.huiben.agreement

import com.jaltetro.lib.privacy.JPrivacyAgreement

/**
 * The agreement pages the app links to (user service agreement, privacy policy, children's privacy
 * policy, permission description, third-party SDK list), at the URLs the privacy library builds for
 * its agreement items. Read at call time, so they follow the agreement environment.
 */
object AgreementUrls {

    private val urls get() = JPrivacyAgreement.privacyAgreementUrl

    fun userAgreementUrl(): String = urls.getUserServerAgreementUrl()

    fun privacyPolicyUrl(): String = urls.getUserPrivacyAgreementUrl()

    fun childrenPrivacyUrl(): String = urls.getChildrenPrivacyAgreementUrl()

    fun childPrivacyUrl(): String = childrenPrivacyUrl()

    fun permissionUrl(): String = urls.getPermissionDescriptionUrl()

    fun thirdSdkUrl(): String = urls.getThirdPartySDKUrl()

    fun getUserAgreementUrl(): String = userAgreementUrl()

    fun getPrivacyPolicyUrl(): String = privacyPolicyUrl()

    fun getChildPrivacyUrl(): String = childrenPrivacyUrl()

    fun getPermissionUrl(): String = permissionUrl()

    fun getThirdSdkUrl(): String = thirdSdkUrl()

    /** The same pages under the names the login dialogs use. */
    object PrivacyLinks {
        val USER_SERVICE: String get() = userAgreementUrl()
        val PRIVACY_POLICY: String get() = privacyPolicyUrl()
        val CHILDREN_POLICY: String get() = childrenPrivacyUrl()
        val PERMISSION_DESC: String get() = permissionUrl()
        val THIRD_PARTY_SDK: String get() = thirdSdkUrl()

        fun userServiceUrl(): String = USER_SERVICE
        fun privacyPolicyUrl(): String = PRIVACY_POLICY
        fun childrenPolicyUrl(): String = CHILDREN_POLICY
        fun permissionDescUrl(): String = PERMISSION_DESC
        fun thirdPartySdkUrl(): String = THIRD_PARTY_SDK
    }
}
