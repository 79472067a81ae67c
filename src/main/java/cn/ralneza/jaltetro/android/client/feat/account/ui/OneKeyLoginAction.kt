/*
 * Starts the one-key phone login. It shows a loading dialog on the translucent top activity and
 * records a start time on the manager. The follow-up is then handed to a
 * OneKeyPhoneLoginResultHandler, which owns the dialog and the activity.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.os.SystemClock

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

class OneKeyLoginAction(
    private val manager: AccountManager,
    private val activity: FragmentActivity,
    private val configuration: AccountConfiguration,
    private val listener: ((AccountResultCode) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // The whole flow runs only when the top activity is a TranslucentActivity. Otherwise
        // invoke does nothing: no dialog appears and the listener is not called.
        val topActivity = ActivityLifeCycleListener.topActivity
        if (topActivity is TranslucentActivity) {
            val supportFragmentManager = topActivity.supportFragmentManager
            val loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager)
            // The timestamp comes from elapsedRealtime, which is monotonic and unaffected by
            // wall-clock changes. It is stored before the login starts so that later code can
            // measure the time taken.
            manager.oneKeyLoginStartTime = SystemClock.elapsedRealtime()
            manager.showAliPhoneLogin(
                activity,
                configuration,
                listener,
                OneKeyPhoneLoginResultHandler(
                    manager,
                    topActivity,
                    configuration,
                    listener,
                    loading
                )
            )
        }
    }

}
