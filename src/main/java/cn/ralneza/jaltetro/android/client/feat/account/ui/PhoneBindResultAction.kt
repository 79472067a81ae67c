/*
 * Finishes the one-key bind flow and falls back to binding another phone number when the one-key
 * attempt fails.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

class PhoneBindResultAction(
    private val loading: CommonLoadingDialog,
    private val topActivity: Activity,
    private val manager: AccountManager,
    private val activity: FragmentActivity,
    private val configuration: AccountConfiguration,
    private val bizToken: String?,
    private val listener: ((AccountResultCode) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(oneKeyLoginSuccess: Boolean) {
        // The dialog and the translucent activity are always closed first, whatever the result.
        // topActivity must be a TranslucentActivity, or the cast throws.
        loading.dismiss()
        (topActivity as TranslucentActivity).finish()
        // The fallback screen is started from activity rather than topActivity, because
        // topActivity has just been finished. The same bizToken and listener are passed on.
        if (!oneKeyLoginSuccess) {
            manager.showOtherPhoneBindActivity(activity, configuration, bizToken, listener)
        }
    }

}
