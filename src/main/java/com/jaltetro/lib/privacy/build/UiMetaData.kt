/*
 * Carries the text and UI settings of the agreement screen: titles, descriptions, a UI config (the
 * default one unless replaced), the optional item list and an optional URL delegate. The nested
 * Builder fills one instance and resolves string resources through the application. obtainConfig()
 * then hands that instance to a PrivacyAgreementConfig.Builder, together with the same application
 * and URL metadata.
 */
package com.jaltetro.lib.privacy.build

import android.app.Application
import androidx.annotation.StringRes

class UiMetaData{
    /**title值*/
    var agreementTitle : String = ""
    /**更新时候声明信息*/
    var agreementDesc : String = ""
    /**协议实际更新标题*/
    var agreementUpdateTitle :String? = null
    /**列表协议描述*/
    var agreementListDesc : String = ""
    /**UI 配置*/
    var agreementUiConfig : AgreementUiConfig = DefaultAgreementUiConfig()
    /**需要显示的协议事项，包括标题和路由Url*/
    var agreementItemsOption : AgreementItemsOption? = null
    /**
     * Filled lazily by Builder.obtainPrivacyAgreementUrl and reset to null by obtainConfig.
     */
    var privacyAgreementUrl : PrivacyAgreementUrlDelegate? = null

    /**
     * 针对无须更多修改的界面数据
     */
    class Builder(private val application: Application, private val netUrlMetaData: NetUrlMetaData) {

        private val mUiMetaData : UiMetaData = UiMetaData()

        fun setAgreementTitle(agreementTitle: String){
            mUiMetaData.agreementTitle = agreementTitle
        }

        fun setAgreementDesc(agreementDesc: String){
            mUiMetaData.agreementDesc = agreementDesc
        }

        fun setAgreementUpdateTitle(agreementUpdateTitle: String){
            mUiMetaData.agreementUpdateTitle = agreementUpdateTitle
        }

        fun setAgreementListDesc(agreementListDesc: String){
            mUiMetaData.agreementListDesc = agreementListDesc
        }

        fun setAgreementUiConfig(agreementUiConfig: AgreementUiConfig){
            mUiMetaData.agreementUiConfig = agreementUiConfig
        }

        fun setAgreementItemsOption(agreementItemsOption: AgreementItemsOption){
            mUiMetaData.agreementItemsOption = agreementItemsOption
        }

        /**
         * The resource overloads resolve the text once, at call time, and store it through the
         * String setters.
         */
        fun setAgreementTitle(@StringRes agreementTitleResId: Int) {
            setAgreementTitle(application.resources.getString(agreementTitleResId))
        }

        fun setAgreementDesc(@StringRes agreementDescResId: Int) {
            setAgreementDesc(application.resources.getString(agreementDescResId))
        }

        fun setAgreementUpdateTitle(@StringRes updateAgreementTitleResId: Int) {
            setAgreementUpdateTitle(application.resources.getString(updateAgreementTitleResId))
        }

        fun setAgreementListDesc(@StringRes agreementListDescResId: Int) {
            setAgreementListDesc(application.resources.getString(agreementListDescResId))
        }

        /**
         * Returns the cached delegate, or creates one whose PrivacyAgreementUrl has no items
         * option, so it serves agreement-key URLs only. Repeat calls return the same object until
         * obtainConfig clears it.
         */
        fun obtainPrivacyAgreementUrl() =
            mUiMetaData.privacyAgreementUrl ?: PrivacyAgreementUrlDelegate(
                PrivacyAgreementUrl(netUrlMetaData, null)
            ).also {
                mUiMetaData.privacyAgreementUrl = it
            }

        fun obtainConfig(): PrivacyAgreementConfig.Builder {
            with(mUiMetaData) {
                // The UiMetaData is passed on by reference with its delegate cleared. A later
                // obtainPrivacyAgreementUrl call creates a fresh delegate on that same shared
                // object.
                privacyAgreementUrl = null
            }
            return PrivacyAgreementConfig.Builder(application, netUrlMetaData, mUiMetaData)
        }

    }
}
