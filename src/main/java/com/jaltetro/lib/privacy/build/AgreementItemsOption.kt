/*
 * Holds the agreement items for the user in a mutable map keyed by string. On construction the map
 * is filled with six default items whose titles come from string resources and are wrapped by
 * toDefault. Callers then add, replace or remove entries by key. putInformationCollection always
 * writes to one fixed key, so a later call replaces the earlier item.
 */
package com.jaltetro.lib.privacy.build

import android.content.Context
import com.jaltetro.lib.privacy.R
import com.jaltetro.lib.privacy.extension.toDefault
import com.jaltetro.lib.privacy.item.AgreementItem
import com.jaltetro.lib.privacy.item.DefaultAgreementItem
import com.jaltetro.lib.privacy.item.IAgreementItem
import com.jaltetro.lib.privacy.item.InformationAgreementItem

/**
 * @desc: 协议选项配置
 */
class AgreementItemsOption(private val context: Context) {

    /**
     * Filled while the object is constructed, so the context passed in must already resolve these
     * string resources.
     */
    internal val mAgreementItemList = obtainDefaultAgreementItems()

    private fun obtainDefaultAgreementItems(): MutableMap<String, IAgreementItem> {
        val map = mutableMapOf<String, IAgreementItem>()
        map["userServiceAgreement"] =
            AgreementItem("userServiceAgreement", context.getString(R.string.privacy_agreement_user_service_agreement)).toDefault()
        map["privacyPolicyabstract"] =
            AgreementItem("privacyPolicyabstract", context.getString(R.string.privacy_agreement_privacy_policy_abstract)).toDefault()
        map["privacyPolicy"] =
            AgreementItem("privacyPolicy", context.getString(R.string.privacy_agreement_privacy_policy)).toDefault()
        map["childrenPolicy"] =
            AgreementItem("childrenPolicy", context.getString(R.string.privacy_agreement_children_policy)).toDefault()
        map["thirdPartySDK"] =
            AgreementItem("thirdPartySDK", context.getString(R.string.privacy_agreement_third_party_sdk)).toDefault()
        map["permissionDescription"] =
            AgreementItem("permissionDescription", context.getString(R.string.privacy_agreement_permission_description)).toDefault()
        return map
    }

    /**
     *
     * 添加一条自定义的协议
     *
     * @param key key 唯一key，当修改原有的协议的时候，需要传入对应的key，否则将添加一个新协议
     * 默认协议key说明：
     *  1、userServiceAgreement：用户协议
     *  2、privacyPolicyabstract：隐私政策摘要
     *  3、privacyPolicy：隐私政策
     *  4、childrenPolicy：儿童政策
     *  5、permissionDescription：权限描述
     *  6、thirdPartySDK：第三方SDK
     *  7、unique_information_collection：个人信息收集清单
     *
     * @param agreementItem 协议实体传入当key如若和默认的一样则替换，反之新增
     *
     */
    fun putAgreementItem(key: String, agreementItem: AgreementItem) {
        // Wraps the item in DefaultAgreementItem; a key already present, such as privacyPolicy, is
        // overwritten, and any other key adds a new entry.
        mAgreementItemList[key] = DefaultAgreementItem(agreementItem)
    }

    fun putInformationCollection(
        ak: String?,
        productKey: String?,
        tokenCallback: (() -> String)?
    ) {
        // The inner item gets null for its first and third arguments, and ak, productKey and
        // tokenCallback are passed on as given, nulls included.
        mAgreementItemList["unique_information_collection"] = InformationAgreementItem(
            AgreementItem(null, context.getString(R.string.privacy_agreement_information_collection), null),
            ak, productKey, tokenCallback
        )
    }

    fun removeAgreementItem(key: String) {
        // Removing a key that is not in the map does nothing.
        mAgreementItemList.remove(key)
    }
}
