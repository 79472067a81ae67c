/*
 * Handles the result of a prerequisite operation before a Hw login, and falls back to phone login
 * if that operation fails.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

internal class HwLoginCallBack(
    private val activity: FragmentActivity,
    private val manager: AccountManager,
    private val configuration: AccountConfiguration,
    private val listener: ((AccountResultCode) -> Unit)?
) : OperationCallBack<String>(activity) {

    /**
     * The payload is ignored. A null hwUI silently skips the login.
     */
    override fun onOperateSucceed(data: String) {
        manager.hwUI?.startHwLogin(activity, configuration)
    }

    /**
     * On failure, the user still gets a way in: the phone login screen opens with the same
     * configuration and listener, so the caller's result listener is still reached.
     */
    override fun onOperateFailed(error: OperationError) {
        manager.showPhoneLoginActivity(activity, configuration, listener)
    }

}
