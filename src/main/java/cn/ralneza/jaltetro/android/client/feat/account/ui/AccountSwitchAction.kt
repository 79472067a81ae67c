/*
 * A deferred action that opens the account switch screen when invoked, passing along the caller's
 * configuration.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountSwitchActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

class AccountSwitchAction(
    private val activity: Activity,
    private val configuration: AccountConfiguration,
    private val listener: ((resultCode: AccountResultCode) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // The listener is wrapped in a fresh AccountSwitchResultCallBack on each call, so the
        // switch screen reports its result code back to that listener.
        AccountSwitchActivity.startActivity(
            activity,
            configuration,
            AccountSwitchResultCallBack(listener)
        )
    }

}
