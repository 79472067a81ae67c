/*
 * Adapts the ILog interface to AccountLogger. Each debug, error and info call is forwarded with
 * its scenario and message unchanged, so code that holds an ILog writes through the account
 * logger.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.utils.ILog

internal class AccountLogBridge: ILog {

    override fun d(scenario: String, message: String) {
        AccountLogger.d(scenario, message)
    }

    override fun e(scenario: String, message: String) {
        AccountLogger.e(scenario, message)
    }

    override fun i(scenario: String, message: String) {
        AccountLogger.i(scenario, message)
    }

}
