/*
 * Reports a tap on visitor mode by finishing the current account flow through ResultNotify. The
 * result is a login whose status is Cancel, tagged with the caller's credential type.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify

internal object VisitorModeUtil {
    fun onClicked(credentialType: CredentialType) {
        AccountLogger.i(":游客模式", "")
        //通知用户点击了游客模式
        val flow = AccountManager.me.currentMyFlow
        // The flow is read from AccountManager at tap time, so the result belongs to whichever
        // flow is current.
        val accountResultCode = AccountResultCode(flow, credentialType, OperateType.Login, Status.Cancel)
        ResultNotify.getInstance().flowFinish(accountResultCode)
    }
}
