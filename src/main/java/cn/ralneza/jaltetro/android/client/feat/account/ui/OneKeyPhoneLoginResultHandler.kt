/*
 * Decides what happens after a one-key login attempt.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

class OneKeyPhoneLoginResultHandler(
    private val manager: AccountManager,
    private val topActivity: Activity,
    private val configuration: AccountConfiguration,
    private val listener: ((AccountResultCode) -> Unit)?,
    private val loading: CommonLoadingDialog
) : (Boolean) -> Unit {

    override fun invoke(oneKeyLoginSuccess: Boolean) {
        // On failure, the flow falls back to a mini-program phone login. The loading dialog stays
        // up, and a DismissLoadingAndFinishAction is handed over so that flow can close the dialog
        // and the activity later.
        if (!oneKeyLoginSuccess) {
            manager.lunchPhoneLoginWithMiniProgram(
                topActivity as FragmentActivity,
                configuration,
                listener,
                DismissLoadingAndFinishAction(loading, topActivity)
            )
        } else {
            // On success, the dialog and the translucent activity are closed at once. topActivity
            // must be a TranslucentActivity, and on the failure path also a FragmentActivity, or
            // the casts throw.
            loading.dismiss()
            (topActivity as TranslucentActivity).finish()
        }
    }

}
