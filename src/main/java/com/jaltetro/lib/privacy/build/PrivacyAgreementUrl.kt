/*
 * Builds the URLs of the agreement pages. A fixed URL joins the environment base address, the
 * agreement path, and the platform, app key, channel and version parameters from NetUrlMetaData.
 * getAgreementUrlByAgreementKey appends an agreement key to that fixed URL. The named getters
 * instead look their key up in the optional AgreementItemsOption and let the item found build its
 * own URL, passing this instance to it.
 */
package com.jaltetro.lib.privacy.build

import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.privacy.item.IAgreementItem

/**
 * 隐私获取URL
 * appKey和appChannel需要动态设置
 */
class PrivacyAgreementUrl(private val netUrlMetaData : NetUrlMetaData, private val agreementItemsOption : AgreementItemsOption?) {

    companion object {
        const val KEY_APP_KEY = "appKey"
        const val KEY_APP_CHANNEL = "appChannel"
        const val KEY_APP_VERSION = "appVersion"
        const val KEY_AGREEMENT_KEY = "agreementKey"
        const val KEY_PLATFORM = "platform"

        const val AGREEMENT_KEY_USER_SERVICE_AGREEMENT = "userServiceAgreement"
        const val AGREEMENT_KEY_PRIVACY_POLICY = "privacyPolicy"
        const val AGREEMENT_KEY_PRIVACY_POLICY_ABSTRACT = "privacyPolicyabstract"
        const val AGREEMENT_KEY_CHILDREN_POLICY = "childrenPolicy"
        const val UNIQUE_INFORMATION_COLLECTION = "unique_information_collection"
        const val AGREEMENT_KEY_PERMISSION_DESCRIPTION = "permissionDescription"
        const val AGREEMENT_KEY_THIRD_PARTY_SDK = "thirdPartySDK"
        const val AGREEMENT_PATH = "market/agreement"
        const val VALUE_PLATFORM = "adr"
    }

    /**
     * The result is prefixed to the path with no separator added, so it needs a trailing slash.
     */
    internal fun getBaseUrl(): String {
        val env = EnvironmentManager.get(netUrlMetaData.agreementEnvironmentSwitch)
        return env
    }

    internal fun getAgreementFixUrl(): String {
        // Example: base "B/", appKey "k", appChannel "c" and appVersion "1" give
        // "B/market/agreement?platform=adr&appKey=k&appChannel=c&appVersion=1". The values are
        // inserted verbatim, with no encoding.
        return getBaseUrl() + "$AGREEMENT_PATH?$KEY_PLATFORM=$VALUE_PLATFORM&$KEY_APP_KEY=${netUrlMetaData.appKey}&$KEY_APP_CHANNEL=${netUrlMetaData.appChannel}&$KEY_APP_VERSION=${netUrlMetaData.appVersion}"
    }

    fun getAgreementUrlByAgreementKey(agreementKey: String): String {
        // Adds one more parameter, e.g. "&agreementKey=privacyPolicy".
        return "${getAgreementFixUrl()}&$KEY_AGREEMENT_KEY=$agreementKey"
    }

    /**
     * Returns "" rather than null when there is no items option, no item list, no item for the
     * key, or the item yields a null URL, so callers must treat an empty string as no page.
     */
    fun getAgreementUrlByKey(key: String):String{
        val mAgreementItemsOption = agreementItemsOption
        if (mAgreementItemsOption != null && mAgreementItemsOption.mAgreementItemList != null) {
            val agreementItem: IAgreementItem? = mAgreementItemsOption.mAgreementItemList!![key]
            if (agreementItem != null) {
                val url = agreementItem.getUrl(this)
                if (url != null) {
                    return url
                }
            }
        }
        return ""
    }

    /** ================用户服务协议==================*/
    fun getUserServerAgreementUrl(): String {
        // Each named getter is a fixed-key shortcut. With a null items option, as in the instance
        // created by UiMetaData.Builder, every one of them returns "".
        return getAgreementUrlByKey(AGREEMENT_KEY_USER_SERVICE_AGREEMENT)
    }

    /** ================用户隐私政策==================*/
    fun getUserPrivacyAgreementUrl(): String {
        return getAgreementUrlByKey(AGREEMENT_KEY_PRIVACY_POLICY)
    }

    /** ================隐私政策概要==================*/
    fun getPrivacyPolicyAbstractUrl(): String {
        return getAgreementUrlByKey(AGREEMENT_KEY_PRIVACY_POLICY_ABSTRACT)
    }

    /** ================儿童隐私政策==================*/
    fun getChildrenPrivacyAgreementUrl(): String {
        return getAgreementUrlByKey(AGREEMENT_KEY_CHILDREN_POLICY)
    }

    /** ================个人信息收集清单==================*/
    fun getInformationCollection(): String {
       return getAgreementUrlByKey(UNIQUE_INFORMATION_COLLECTION)
    }

    /** ================系统权限说明==================*/
    fun getPermissionDescriptionUrl(): String {
        return getAgreementUrlByKey(AGREEMENT_KEY_PERMISSION_DESCRIPTION)
    }

    /** ================第三方共享清单==================*/
    fun getThirdPartySDKUrl(): String {
        return getAgreementUrlByKey(AGREEMENT_KEY_THIRD_PARTY_SDK)
    }
}
