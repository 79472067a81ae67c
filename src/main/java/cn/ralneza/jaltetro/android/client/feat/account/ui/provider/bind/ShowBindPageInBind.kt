/*
 * Fills the bind page with the account_bind_* string resources. Each call reads the string again
 * through the held Activity.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

/**
 * Holds the Activity for getString, so an instance should not outlive that Activity.
 */
class ShowBindPageInBind(private val activity: Activity): IBindPageText {
    override fun pageTitleText(): String {
        return activity.getString(R.string.account_bind_phone_title)
    }

    override fun pageDescText(): String {
        return activity.getString(R.string.account_bind_phone_desc)
    }

    override fun pageBtnText(): String {
        return activity.getString(R.string.account_bind_local_phone_text)
    }

    /**
     * Text for the button that offers another login type.
     */
    override fun pageOtherPhoneBtnText(): String {
        return activity.getString(R.string.account_bind_other_login_type_text)
    }
}
