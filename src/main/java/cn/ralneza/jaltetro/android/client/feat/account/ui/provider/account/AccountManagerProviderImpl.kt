/*
 * Maps the account-management contract onto this module's layout and IDs. Unlike the default, it
 * supplies an error view, linear_net_error.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class AccountManagerProviderImpl : AccountManagerProvider {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_account_manager
    }

    /**
     * iv_black is also the close button ID in the other provider implementations here.
     */
    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getLinearLayoutId(): Int {
        return R.id.linear_item_container
    }

    override fun getLogOffId(): Int {
        return R.id.tvLogOff
    }

    override fun getErrorId(): Int? {
        return R.id.linear_net_error
    }
}
