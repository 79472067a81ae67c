/*
 * Logs a tap on the contact-customer-service control and passes it to the listener registered on
 * AccountCoreManager; with no listener registered, only the log happens.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

internal object CustomerServiceUtil {
    fun onCustomerServiceClicked() {
        AccountLogger.i(":点击联系客服", "")
        val listener = AccountCoreManager.me.customerServiceListener
        listener?.onPressedContactCustomerService()
    }
}
