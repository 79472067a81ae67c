/*
 * Starts the one-key phone bind for bizToken. It shows a loading dialog on the translucent top
 * activity, and a PhoneBindResultAction dismisses that dialog and chooses any fallback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

class PhoneBindAction(
    private val manager: AccountManager,
    private val activity: FragmentActivity,
    private val configuration: AccountConfiguration,
    private val bizToken: String?,
    private val listener: ((AccountResultCode) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // Nothing happens unless the top activity is a TranslucentActivity, so in that case no
        // dialog appears and the listener is never called.
        val topActivity = ActivityLifeCycleListener.topActivity
        if (topActivity is TranslucentActivity) {
            val supportFragmentManager = topActivity.supportFragmentManager
            val loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager)
            manager.showOneKeyBind(
                activity,
                configuration,
                bizToken,
                listener,
                PhoneBindResultAction(
                    loading,
                    topActivity,
                    manager,
                    activity,
                    configuration,
                    bizToken,
                    listener
                )
            )
        }
    }

}
