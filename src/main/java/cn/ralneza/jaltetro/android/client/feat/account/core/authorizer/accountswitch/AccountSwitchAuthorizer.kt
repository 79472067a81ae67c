/*
 * Loads the accounts related to the current user and returns them with every entry whose
 * credentialType is 6 removed. The String input is ignored, and the remote call runs bound to the
 * callback owner's lifecycle.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem

class AccountSwitchAuthorizer :
    Authorizer<String, List<UserRelativeAccountItem>>(AuthType.AccountSwitch) {

    /**
     * 过滤关联账号列表
     */
    fun createAccountManagerGroup(persons: List<UserRelativeAccountItem>): List<UserRelativeAccountItem> {
        // Keeps the original order, and entries with a null credentialType are kept; for example
        // types [6, 2, null] give [2, null].
        return mutableListOf<UserRelativeAccountItem>().apply {
            persons.forEach { item ->
                // 排除 credentialType 为 6 的账号
                if (item.credentialType == null || item.credentialType != 6) {
                    add(item)
                }
            }
        }
    }

    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                // The filtered list becomes the success result, while failures go to the base
                // resultFailed, which also releases the authorizer.
                remoteApi.userListRelative(succeed = { items ->
                    val group = createAccountManagerGroup(items)
                    resultSucceed(group)
                }, failed = this@AccountSwitchAuthorizer::resultFailed)
            }
        }
    }
}
