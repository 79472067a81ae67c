/*
 * Implements the UI config with the library's own layout, theme and view ids.
 */
package com.jaltetro.lib.privacy.build

import com.jaltetro.lib.privacy.R

/**
 * Open so a subclass can override single getters, such as the layout, and inherit the rest.
 */
open class DefaultAgreementUiConfig : AgreementUiConfig {

    override fun getLayoutId(): Int = R.layout.privacy_agreement_dialog

    override fun getStyle(): Int = R.style.Theme_PrivacyAgreement

    override fun getAgreementTitleId(): Int = R.id.privacy_agreement_title

    override fun getAgreementDescId(): Int = R.id.privacy_agreement_desc

    override fun getAgreementListId(): Int = R.id.privacy_agreement_list

    override fun getAgreeButtonId(): Int = R.id.privacy_agreement_button_agree

    override fun getDisagreeButtonId(): Int = R.id.privacy_agreement_button_disagree
}
