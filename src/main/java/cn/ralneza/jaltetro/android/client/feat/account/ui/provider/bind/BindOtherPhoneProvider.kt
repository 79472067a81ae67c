/*
 * Declares the view IDs of a screen that binds a different phone number: its header views and its
 * area code, phone number and verification code inputs.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindOtherPhoneProvider: UIProvider {
    val navCloseButtonId: Int
    val contactServiceViewId: Int
    val titleId: Int
    val descId: Int

    val nationalCodeTextViewId: Int
    val phoneEditTextId: Int
    val verifyCodeEditTextId: Int
    val verifyCodeButtonId: Int
}
