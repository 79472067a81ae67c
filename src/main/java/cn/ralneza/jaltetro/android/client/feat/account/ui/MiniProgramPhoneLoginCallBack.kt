/*
 * Turns an integer operation result into a yes/no callback that says whether one-key login should
 * count as successful.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError

class MiniProgramPhoneLoginCallBack(
    activity: FragmentActivity,
    private val manager: AccountManager,
    private val callback: (oneKeyLoginSuccess: Boolean) -> Unit
) : OperationCallBack<Int>(activity) {

    /**
     * If sensorCallback is set, the raw value is first reported as an A/B test event under
     * miniProgramGrayKey. Only the value 2 maps to true: for example, 2 gives callback(true),
     * while 1 or 0 give callback(false).
     */
    override fun onOperateSucceed(data: Int) {
        manager.sensorCallback?.abTestEvent(manager.miniProgramGrayKey, data)
        callback(data == 2)
    }

    /**
     * Failure maps to false, so the callback runs exactly once on either path.
     */
    override fun onOperateFailed(error: OperationError) {
        callback(false)
    }

}
