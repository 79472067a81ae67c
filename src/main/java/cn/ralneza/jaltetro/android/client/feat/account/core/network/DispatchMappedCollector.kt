/*
 * Wraps a downstream collector; the repository's hasActionData check on each response's action and
 * action data decides whether AccountNotice hears of it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import kotlinx.coroutines.flow.FlowCollector

// Reports a server action carried by the response before passing the response on.
class DispatchMappedCollector<T>(
    private val unsafeFlow: FlowCollector<BaseResponse<T>>,
    private val repository: RemoteRepository
) : FlowCollector<BaseResponse<T>> {

    override suspend fun emit(value: BaseResponse<T>) {
        value.run {
            // The notice is raised before the downstream emit, so it still happens if the
            // downstream collector then throws.
            if (repository.hasActionData(action, actionData)) {
                AccountNotice.serverAction(this.action!!, actionData.toString())
            }
            unsafeFlow.emit(value)
        }
    }
}
