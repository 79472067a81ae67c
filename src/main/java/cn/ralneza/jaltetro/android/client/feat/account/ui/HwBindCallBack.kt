/*
 * Handles the result of a prerequisite operation before a Hw bind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

internal class HwBindCallBack(
    private val activity: FragmentActivity,
    private val manager: AccountManager,
    private val configuration: AccountConfiguration
) : OperationCallBack<String>(activity) {

    /**
     * The success payload is unused. The bind screen starts only if manager.hwUI is non-null;
     * otherwise nothing happens.
     */
    override fun onOperateSucceed(data: String) {
        manager.hwUI?.startHwBind(activity, configuration)
    }

    /**
     * On failure, the error is only logged under a fixed scenario tag, and no listener is told.
     */
    override fun onOperateFailed(error: OperationError) {
        AccountLogger.e("华为绑定", "华为绑定失败：$error")
    }

}
