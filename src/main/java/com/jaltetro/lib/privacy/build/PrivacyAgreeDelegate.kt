/*
 * Holds back an init callback until agreement is given, and starts an update request on every
 * check call, whatever the agreement state.
 */
package com.jaltetro.lib.privacy.build

import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.net.PrivacyAgreementUpdate

object PrivacyAgreeDelegate {

    private var mInitSdkInvoke: (() -> Unit)? = null

    private fun asynchronousRequestUpdate(params: PrivacyAgreementParams) {
        PrivacyAgreementUpdate.asynchronousRequestUpdate(
            params.agreementConfig.okHttpClient,
            params.agreementConfig.netUrlMetaData,
            params.agreementConfig.uiMetaData.agreementItemsOption)
    }

    fun check(agreementParams: PrivacyAgreementParams, initSdkInvoke: (() -> Unit)?) {
        if (JPrivacyAgreement.isAgreed()) {
            initSdkInvoke?.invoke()
        } else {
            // Only the latest callback is kept; a second check before setAgree replaces the first.
            mInitSdkInvoke = initSdkInvoke
        }
        asynchronousRequestUpdate(agreementParams)
    }

    fun setAgree() {
        PrivacyAgreeManager.setAgree(true)
        PrivacyAgreementUpdate.setHasUpdate(false, true)
        mInitSdkInvoke?.invoke()
        // Clearing the field makes a stored callback run at most once.
        mInitSdkInvoke = null
    }
}
