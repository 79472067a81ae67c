/*
 * Declares the view IDs of a phone-check screen: a close button, prompt text, a code input and
 * request button, and a view for a code that never arrived.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface PhoneCheckProvider: UIProvider {

    @IdRes
    fun getNavCloseButtonId(): Int

    @IdRes
    fun getPromptCopyTextViewId(): Int

    @IdRes
    fun getVerifyCodeEditTextId(): Int

    @IdRes
    fun getVerifyCodeButtonId(): Int

    @IdRes
    fun getReceiveCodeFailedViewId(): Int
}
