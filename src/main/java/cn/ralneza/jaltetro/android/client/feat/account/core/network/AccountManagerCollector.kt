/*
 * Adapts a flow of account-manager item lists to a plain callback: each emitted list goes
 * unchanged to the succeed function, with no filtering.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import kotlinx.coroutines.flow.FlowCollector

internal class AccountManagerCollector<T>
    (private val succeed: (List<AccountManagerItem>) -> Unit) :
    FlowCollector<List<AccountManagerItem>> {

    override suspend fun emit(value: List<AccountManagerItem>) {
        succeed(value)
    }

}
