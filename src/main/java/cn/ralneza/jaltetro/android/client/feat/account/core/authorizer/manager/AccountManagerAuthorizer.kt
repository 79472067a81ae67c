/*
 * Fetches the account's linked credentials from the remote API and returns them as groups. Phone
 * credentials are always kept, while WeChat or HW credentials are kept only when the core config
 * enables them. onAuthorize logs the request, then calls the API inside checkLogin and
 * checkOwnerAndBind. createAccountManagerGroup turns the API result into at most one group.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.CREDENTIAL_TYPE_HW
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.CREDENTIAL_TYPE_PHONE
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.CREDENTIAL_TYPE_WECHAT
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

class AccountManagerAuthorizer : Authorizer<String?, List<List<AccountManagerItem>>>(AuthType.AccountManager){
    private fun createAccountManagerGroup(persons: List<AccountManagerItem>): List<List<AccountManagerItem>> {
        val personItems = ArrayList<AccountManagerItem>()
        // Input order is kept, and both config flags are read again for each item.
        persons.forEach { itemInfo ->
            if (itemInfo.credentialType == CREDENTIAL_TYPE_PHONE ||
                (itemInfo.credentialType == CREDENTIAL_TYPE_WECHAT && AccountCoreManager.me.coreConfig.needWechat) ||
                (itemInfo.credentialType == CREDENTIAL_TYPE_HW && AccountCoreManager.me.coreConfig.needHw)) {
                personItems.add(itemInfo)
            }
        }

        return ArrayList<List<AccountManagerItem>>().apply {
            // An empty filtered list gives an empty outer list rather than [[]]; for example, a
            // lone WeChat item with needWechat false gives [].
            if (personItems.isNotEmpty()) {
                add(personItems)
            }
        }
    }

    /**
     * 账号管理
     */
    override fun onAuthorize(data: String?) {
        checkLogin {
            AccountLogger.d(tag, "account manager: $data")
            checkOwnerAndBind {
                remoteApi.accountManager({ persons ->
                    resultSucceed(createAccountManagerGroup(persons))
                }, ::resultFailed)
            }
        }
    }
}
