/*
 * Handles the result of a prerequisite operation before a Hw unbind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.UNBIND_HW_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

internal class HwUnbindCallBack(
    private val activity: FragmentActivity,
    private val configuration: AccountConfiguration
) : OperationCallBack<String>(activity) {

    override fun onOperateSucceed(data: String) {
        // On success, opens the unbind web page, selected by its extra key and tagged with
        // UNBIND_HW_REQUEST_CODE. The configuration is passed through, and the string payload is
        // unused.
        WebViewActivity.startWebViewWithPage(activity, "EXTRA_WEB_VIEW_UNBIND_HW_PAGE", UNBIND_HW_REQUEST_CODE, configuration)
    }

    /**
     * On failure, the error is only logged and no page opens.
     */
    override fun onOperateFailed(error: OperationError) {
        AccountLogger.e("华为解绑", "华为解绑失败：$error")
    }

}
