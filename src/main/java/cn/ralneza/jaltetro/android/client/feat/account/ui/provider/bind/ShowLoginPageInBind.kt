/*
 * Fills the bind page with the account_force_bind_* strings. This is the forced-binding wording,
 * in contrast to ShowBindPageInBind, which uses the same four methods.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

/**
 * Holds the Activity so it can resolve strings on each call.
 */
class ShowLoginPageInBind(private val activity: Activity): IBindPageText {
    override fun pageTitleText(): String {
        return activity.getString(R.string.account_force_bind_phone_title)
    }

    override fun pageDescText(): String {
        return activity.getString(R.string.account_force_bind_phone_desc)
    }

    override fun pageBtnText(): String {
        return activity.getString(R.string.account_force_bind_local_phone_text)
    }

    override fun pageOtherPhoneBtnText(): String {
        return activity.getString(R.string.account_force_bind_other_login_type_text)
    }
}
