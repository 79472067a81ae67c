/*
 * Ends the builder chain by wrapping one config, while with() starts the chain by returning a
 * UiMetaData.Builder.
 */
package com.jaltetro.lib.privacy.build

import android.app.Application

class PrivacyAgreementParams(val agreementConfig : PrivacyAgreementConfig){


    companion object{
        fun with(application: Application, netUrlMetaData: NetUrlMetaData): UiMetaData.Builder =
            UiMetaData.Builder(application, netUrlMetaData)
    }
}
