/*
 * Holds the settings of a privacy-agreement flow. The application, URL metadata and UI metadata
 * are fixed at construction. The HTTP client, intercept, listener and launcher class name are
 * optional and are set through the nested Builder. The Builder writes into a single config
 * instance and wraps it in PrivacyAgreementParams when build() is called.
 */
package com.jaltetro.lib.privacy.build

import android.app.Application
import okhttp3.OkHttpClient

/**
 * 隐私协议配置构造：
 * 1. @see [application]
 * 2. @see [netUrlMetaData]
 * 3. @see [uiMetaData]
 * 4. @see [agreeIntercept]
 * 5. @see [agreementEventListener]
 * 6. act的包名，例：“com.sysaro.jojoreadkids.activity.MainActivity”
 */
class PrivacyAgreementConfig(
    //application
    val application: Application,
    val netUrlMetaData: NetUrlMetaData,
    val uiMetaData: UiMetaData
) {
    var okHttpClient: OkHttpClient? = null
    var agreeIntercept: IAgreeIntercept? = null
    var agreementEventListener: AgreementEventListener? = null


    /**
     * 启动Activity的完整类名
     */
    var launcherActivityClassName: String = ""

    class Builder(application: Application, netUrlMetaData: NetUrlMetaData, uiMetaData: UiMetaData) {

        /**
         * Created eagerly so that every setter below writes directly into it.
         */
        private val mPrivacyAgreementConfig = PrivacyAgreementConfig(application,netUrlMetaData,uiMetaData)

        fun setAgreeIntercept(agreeIntercept: IAgreeIntercept) {
            mPrivacyAgreementConfig.agreeIntercept = agreeIntercept
        }

        fun setAgreementEventListener(agreementEventListener: AgreementEventListener) {
            mPrivacyAgreementConfig.agreementEventListener = agreementEventListener
        }

        fun setLauncherActivityClassName(activityClassName: String) {
            mPrivacyAgreementConfig.launcherActivityClassName = activityClassName
        }

        fun setOkHttpClient(okHttpClient: OkHttpClient) {
            mPrivacyAgreementConfig.okHttpClient = okHttpClient
        }

        /**
         * No copy is made, so setter calls made after build() still change the config held by the
         * returned params.
         */
        fun build(): PrivacyAgreementParams = PrivacyAgreementParams(mPrivacyAgreementConfig)

    }
}
