package cn.ralneza.jaltetro.android.client.feat.account.ui.hw

import android.view.View

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * Whether the Huawei login button shows: the callback gets View.VISIBLE when Huawei login is
 * configured and its environment check passes, else View.GONE.
 */
object HwLoginHelper {

    fun hwLoginEnable(activity: FragmentActivity, callback: (Int) -> Unit) {
        if (!AccountCoreManager.me.coreConfig.needHw) {
            callback(View.GONE)
            return
        }
        AccountCoreManager.me.checkHwEnv(activity, object : OperationCallBack<String>(activity) {
            override fun onOperateSucceed(data: String) {
                callback(View.VISIBLE)
            }

            override fun onOperateFailed(error: OperationError) {
                callback(View.GONE)
            }
        })
    }
}
