/*
 * Binds the account-switch contract to this module's resources. The page uses
 * account_activity_account_switch. A nested class supplies account_activity_account_switch_item
 * and the view IDs for each row.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class AccountSwitchProviderImpl : AccountSwitchProvider {
    /**
     * Built once per provider, so every itemProvider() call returns this same instance.
     */
    private val itemProvider = AccountSwitchItemProviderImpl()

    class AccountSwitchItemProviderImpl : AccountSwitchProvider.IAccountSwitchItemProvider {
        override fun getLayoutId(): Int {
            return R.layout.account_activity_account_switch_item
        }

        override fun userIconId(): Int {
            return R.id.imageUserIcon
        }

        override fun titleTextId(): Int {
            return R.id.tvNickName
        }

        override fun subTitleTextId(): Int {
            return R.id.tvTips
        }

        override fun removeButtonId(): Int {
            return R.id.tvRemove
        }

        override fun currentLoginButtonId(): Int {
            return R.id.tvCurrentLogin
        }

        override fun switchButtonId(): Int {
            return R.id.tvSwitch
        }

        override fun lineId(): Int {
            return R.id.line
        }
    }

    /**
     * Same iv_black ID as the other providers' close buttons.
     */
    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getListRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    override fun getManagerButtonId(): Int {
        return R.id.tvManager
    }

    override fun getTipsTextId(): Int {
        return R.id.tvManagerTips
    }

    override fun getAddOtherAccountId(): Int {
        return R.id.llLoginOther
    }

    /**
     * Returns the shared field, not a new object, so callers may keep it and reuse it for every
     * row.
     */
    override fun itemProvider(): AccountSwitchProvider.IAccountSwitchItemProvider {
        return itemProvider
    }

    /**
     * This is the page layout; the row layout comes from itemProvider() instead.
     */
    override fun getLayoutId(): Int {
        return R.layout.account_activity_account_switch
    }
}
