/*
 * Lists the view IDs a phone-change screen needs: a close button, phone and code inputs,
 * code-request and confirm buttons, and a national-code view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface ChangePhoneProvider : UIProvider {

    @IdRes
    fun getNavCloseButtonId(): Int

    @IdRes
    fun getPhoneEditTextId(): Int

    @IdRes
    fun getVerifyCodeEditTextId(): Int

    @IdRes
    fun getVerifyCodeButtonId(): Int

    @IdRes
    fun getConfirmChangeButtonId(): Int

    @IdRes
    fun getNationalCodeTextViewId(): Int
}
