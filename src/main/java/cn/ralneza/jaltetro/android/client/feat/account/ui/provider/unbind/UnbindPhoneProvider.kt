/*
 * View ids for the phone unbind screen: close button, code input and request button, unbind
 * button, description text and the failed-code view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface UnbindPhoneProvider: UIProvider {
    val navCloseButtonId: Int
    val verifyCodeEditTextId: Int
    val verifyCodeButtonId: Int
    val unbindButtonId: Int
    val descTextViewId: Int

    val receiveCodeFailedViewId: Int

}
