/*
 * Binds the privacy dialog to the account_dialog_privacy layout, with tv_desc as the content text
 * view and btn_left and btn_right as its buttons.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class PrivacyDialogProviderImpl : PrivacyDialogProvider {

    override fun getLayoutId(): Int = R.layout.account_dialog_privacy

    override val contentTextViewId: Int
        get() = R.id.tv_desc

    override val leftButtonTd: Int
        get() = R.id.btn_left

    override val rightButtonTd: Int
        get() = R.id.btn_right

}
