/*
 * Logs at Info only when the error's level is Info. Debug and Error both go to AccountLogger.e.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.log

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError

fun OperationError.log(scenario: String, message: String) {
    if (level == LogLevel.info()) {
        AccountLogger.i(scenario, message)
    } else {
        AccountLogger.e(scenario, message)
    }
}
