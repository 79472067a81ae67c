/*
 * Declares the view IDs of the phone bind screen, including its privacy agreement, phone number
 * and service provider views and its buttons for binding the local or another phone.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindPhoneProvider: UIProvider {
    val navCloseButtonId: Int
    val contactServiceViewId: Int
    val titleViewId: Int
    val descViewId: Int
    val privacyAgreementTextId: Int
    val phoneTextViewId: Int
    val serviceProviderTextViewId: Int

    /**
     * The checkbox is separate from privacyAgreementTextId, which is the agreement's text view.
     */
    val privacyAgreementCheckBoxId: Int

    val bindLocalPhoneButtonId: Int
    val bindOtherPhoneButtonId: Int
    val bindOtherPhoneButtonIconId: Int

}
